/*
 * Exposes user preferences as a presence check, an observable LiveData list and a suspend refresh.
 */
package com.quadaro.mindmeister.data.repository

import androidx.lifecycle.LiveData
import com.quadaro.mindmeister.api.v2.model.UserPreference

interface UserPreferenceRepository {

    fun hasUserPreferences(): Boolean
    fun getUserPreferencesLive(): LiveData<List<UserPreference>>
    suspend fun refreshUserPreferences()
}
