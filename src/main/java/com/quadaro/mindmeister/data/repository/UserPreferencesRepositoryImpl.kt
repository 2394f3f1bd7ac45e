/*
 * Keeps the preferences in memory as LiveData. A refresh fetches them from the webservice only
 * when the auth check passes, and publishes them on success. hasUserPreferences reads the latest
 * list for an enabled unlimited-maps experiment.
 */
package com.quadaro.mindmeister.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.quadaro.mindmeister.api.AsyncResult
import com.quadaro.mindmeister.api.v2.Version2Webservice
import com.quadaro.mindmeister.api.v2.model.UserPreference
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.feature.authentication.usecase.AuthStatusProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserPreferencesRepositoryImpl(
    private val isUserLoggedIn: AuthStatusProvider,
    private val webservice: Version2Webservice
) : UserPreferenceRepository {

    /**
     * Starts as an empty list, so reads made before any refresh see no preferences.
     */
    private val preferencesLive = MutableLiveData<List<UserPreference>>(listOf())

    override suspend fun refreshUserPreferences() = withContext(Dispatchers.IO) {
        if (isUserLoggedIn.invoke()) {
            webservice.getUserPreferences(object : AsyncResult<List<UserPreference>> {
                override fun onSuccess(data: List<UserPreference>) {
                    preferencesLive.value = data
                }

                // Errors are only logged, and the last published list stays in place.
                override fun onError(exception: Exception) {
                    Log.logException(exception)
                }
            })
        }
    }

    override fun getUserPreferencesLive(): LiveData<List<UserPreference>> = preferencesLive

    override fun hasUserPreferences(): Boolean {
        // False when the value is null or when no preference maps to ENABLED.
        return preferencesLive.value?.any { UserPreference.UnlimitedMapsExperiment.from(it) == UserPreference.UnlimitedMapsExperiment.ENABLED } ?: false
    }
}
