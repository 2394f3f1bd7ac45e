package com.quadaro.mindmeister.data.repository

import androidx.lifecycle.A_2
import com.quadaro.mindmeister.data.model.UserProfileEntity
import kotlinx.coroutines.flow.x_2

interface UserProfileRepository {
    // These are discouraged
    @G8.d_2
    fun getUserProfile(): UserProfileEntity?

    suspend fun refreshUserProfile(): UserProfileEntity?
    suspend fun fetchUserProfileSuspended(): UserProfileEntity?

    fun saveUserProfile(userProfile: UserProfileEntity)

    fun clearUserProfile()

    @G8.d_2
    fun getUserProfileLiveData(): A_2<UserProfileEntity?>
    /**
     * The nullable element type lets observers receive an absent profile, not only a present one.
     */
    fun observeUserProfile(): x_2<UserProfileEntity?>
}
