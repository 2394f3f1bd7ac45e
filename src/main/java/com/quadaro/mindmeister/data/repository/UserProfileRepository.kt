/*
 * Declares access to the stored user profile in blocking, suspending, LiveData and StateFlow
 * forms, and adds save and clear.
 */
package com.quadaro.mindmeister.data.repository

import androidx.lifecycle.LiveData
import com.quadaro.mindmeister.data.model.Account
import com.quadaro.mindmeister.data.model.UserProfileEntity
import kotlinx.coroutines.flow.StateFlow

interface UserProfileRepository {
    // These are discouraged
    fun getUserProfile(): UserProfileEntity?

    /**
     * The stored user's plan; BASIC when no user is stored.
     */
    fun getAccount(): Account

    /**
     * Unlike the fetch below, refresh returns a non-null profile, so an implementation must
     * produce one or throw.
     */
    suspend fun refreshUserProfile(): UserProfileEntity
    suspend fun fetchUserProfileSuspended(): UserProfileEntity?

    fun saveUserProfile(userProfile: UserProfileEntity)

    fun clearUserProfile()

    fun getUserProfileLiveData(): LiveData<UserProfileEntity?>
    /**
     * A StateFlow always holds a current value, and new collectors receive it at once.
     */
    fun observeUserProfile(): StateFlow<UserProfileEntity?>
}
