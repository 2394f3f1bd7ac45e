/*
 * Takes the web service's preferences response and posts it into the repository's LiveData. Errors
 * are only logged, so the stored preferences stay as they were.
 */
package com.quadaro.mindmeister.data.repository

import com.quadaro.mindmeister.api.ResponseCallback
import com.quadaro.mindmeister.api.v2.model.UserPreference
import com.quadaro.mindmeister.data.logging.Log
import logging.i

class PreferencesCallback internal constructor(
    private val repository: UserPreferencesRepository,
) : ResponseCallback {

    override fun onSuccess(data: Any?) {
        // The unchecked cast assumes the payload is a list of preferences. A null or non-list
        // payload throws here, and element types are not checked.
        @Suppress("UNCHECKED_CAST")
        storePreferences(data as List<UserPreference>)
    }

    fun storePreferences(data: List<UserPreference>) {
        // postValue can be called from a background thread.
        repository.userPreferences.postValue(data)
    }

    override fun onError(exception: Exception) {
        Log.i(exception)
    }
}
