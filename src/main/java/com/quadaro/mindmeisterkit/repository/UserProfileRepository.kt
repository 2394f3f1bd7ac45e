package com.quadaro.mindmeisterkit.repository

import androidx.lifecycle.LiveData
import com.quadaro.mindmeisterkit.model.UserProfile

/** The logged-in user's profile in the kit's database. UserProfileRepositoryImpl is the one implementation. */
interface UserProfileRepository {

    fun getMe(): UserProfile?

    suspend fun asyncMe(): UserProfile?

    fun getMeLive(): LiveData<UserProfile?>

    fun saveProfile(userProfile: UserProfile)

    fun findByOnlineId(id: Long): UserProfile?

    fun clear()
}
