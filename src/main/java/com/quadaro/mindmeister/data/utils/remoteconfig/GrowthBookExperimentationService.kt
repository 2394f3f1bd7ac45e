/*
 * Builds an experimentation client whose targeting attributes are the app's version code and, when
 * a user profile is stored, that user's ids and plan name. Connection details come from Secrets,
 * and exceptions reported by the client are logged at info level.
 */
package com.quadaro.mindmeister.data.utils.remoteconfig

import com.quadaro.meisterkit.experimentation.ExperimentationService
import com.quadaro.mindmeister.BuildConfig
import com.quadaro.mindmeister.Secrets
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.data.repository.UserEntityRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import logging.i

class GrowthBookExperimentationService(
    private val userEntityRepository: UserEntityRepository,
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    fun createExperimentationService(): ExperimentationService {
        // With no stored profile, only the version code is sent.
        val user = userEntityRepository.getUserProfile()
        val attributes = buildMap<String, Any> {
            put("client_version_code", BuildConfig.VERSION_CODE)
            if (user != null) {
                put("user_id", user.id)
                // Missing person or team ids are sent as -1, so these keys are present for every
                // stored user.
                put("person_id", user.personId ?: -1L)
                put("team_id", user.teamId ?: -1L)
                put("mm_plan_name", user.account.name)
            }
        }
        return with(Secrets) {
            com.quadaro.meisterkit.experimentation.GrowthBookExperimentationService(
                getGrowthBookApiHost(),
                getGrowthBookClientKey(),
                getGrowthBookEncryptionKey(),
                attributes,
                coroutineDispatcher,
                { exception -> Log.i(exception) },
            )
        }
    }
}
