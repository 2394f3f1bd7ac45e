package com.quadaro.mindmeister.data.subscription

import com.quadaro.mindmeister.data.model.Account
import com.quadaro.mindmeister.data.model.MindMap
import com.quadaro.mindmeister.data.model.MindMapDao
import com.quadaro.mindmeister.data.repository.UserPreferenceRepository
import com.quadaro.mindmeister.data.repository.UserProfileRepository
import experiments.GrowthBookValues

class PlanCheckerImpl(
    private val mindMapDao: MindMapDao,
    private val userProfileRepository: UserProfileRepository,
    private val userPreferencesRepository: UserPreferenceRepository,
    private val growthBookValues: GrowthBookValues
) : PlanChecker {

    /**
     * @return true if user can create more mind maps
     */
    override suspend fun canCreateMindMap(): Boolean = when {
        // At the limit, creation is still allowed when user preferences exist.
        isMapLimitReached() -> userPreferencesRepository.hasUserPreferences()
        else -> true
    }

    override suspend fun checkMapLimit(): Boolean =
        isMapLimitReached()

    /**
     * @return true if user can create private maps
     */
    override suspend fun canCreatePrivateMap(): Boolean {
        val userProfile = userProfileRepository.fetchUserProfileSuspended() ?: return false

        return when {
            // For free users the answer comes from the experiment flag.
            !userProfile.isPaidUser -> !growthBookValues.isFreeToPaidEnabled
            else -> true
        }
    }

    /**
     * @return true if user can add attachment to MT task
     */
    override suspend fun canAddAttachment(): Boolean {
        val userProfile = userProfileRepository.fetchUserProfileSuspended() ?: return false

        // Check only if user is free
        return userProfile.account != Account.BASIC
    }

    /**
     * @return true if user has access to read/view the given mind maps
     */
    override suspend fun canOpenMindMap(mindMap: MindMap): Boolean {
        val userProfile = userProfileRepository.fetchUserProfileSuspended() ?: return false
        return when {
            // Paid users open any map; free users open non-viewable maps only when preferences
            // exist.
            !userProfile.isPaidUser && !mindMap.isViewable -> userPreferencesRepository.hasUserPreferences()
            else -> true
        }
    }

    private suspend fun isMapLimitReached(): Boolean {
        // A missing profile counts as limit reached, while the other checks return false;
        // canCreateMindMap then falls back to user preferences.
        val userProfile = userProfileRepository.fetchUserProfileSuspended() ?: return true

        if (userProfile.isPaidUser) return false

        val viewableMaps = mindMapDao.allViewableIds().size
        // Inclusive: with allowedMapsCount 3, three viewable maps already reach the limit, and 0
        // blocks every free user.
        val limitReached = viewableMaps >= userProfile.allowedMapsCount
        return limitReached
    }
}
