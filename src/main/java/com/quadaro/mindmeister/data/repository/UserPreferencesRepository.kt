/*
 * Keeps the user's preferences in LiveData, refreshes them from the web service only when the user
 * is authenticated, and answers the unlimited-maps check from the cached list.
 */
package com.quadaro.mindmeister.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.quadaro.mindmeister.api.v2.WebService
import com.quadaro.mindmeister.api.v2.model.UserPreference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserPreferencesRepository(
    private val sharedPreferenceRepository: SharedPreferenceRepository,
    private val webservice: WebService,
) {
    /**
     * Starts as an empty list, so the unlimited-maps check returns false until a fetch has stored
     * data. It is internal so PreferencesCallback can post to it.
     */
    internal val userPreferences = MutableLiveData<List<UserPreference>>(listOf())

    fun observeUserPreferences(): LiveData<List<UserPreference>> = userPreferences

    suspend fun getUserPreferences() {
        withContext(Dispatchers.IO) {
            if (!sharedPreferenceRepository.isAuthenticated) return@withContext
            // The result reaches userPreferences through PreferencesCallback rather than being
            // returned here.
            webservice.fetchPreferences(PreferencesCallback(this@UserPreferencesRepository))
        }
    }

    /**
     * Returns true if any stored preference maps to ENABLED. An empty list or a null value gives
     * false.
     */
    fun isUnlimitedMapsEnabled(): Boolean =
        observeUserPreferences().value?.any {
            UserPreference.UnlimitedMapsExperiment.from(it) ==
                UserPreference.UnlimitedMapsExperiment.ENABLED
        } ?: false
}
