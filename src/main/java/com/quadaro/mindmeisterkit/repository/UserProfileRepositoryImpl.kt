package com.quadaro.mindmeisterkit.repository

import androidx.lifecycle.LiveData
import com.quadaro.mindmeisterkit.model.UserProfile
import com.quadaro.mindmeisterkit.model.UserProfileDao
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserProfileRepositoryImpl(
    private val userProfileDao: UserProfileDao,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : UserProfileRepository {

    /**
     * Guarded by the lock on this. Null means "not loaded", so while no profile exists every getMe
     * call queries the DAO again.
     */
    private var cachedProfile: UserProfile? = null

    /**
     * Retrieves the current user's profile, using a cached value if available.
     * If no cached value is found, fetches it from the [userProfileDao].
     */
    override fun getMe(): UserProfile? {
        synchronized(this) {
            // The DAO read runs inside the lock, so concurrent first callers wait for one query
            // instead of each running their own.
            if (cachedProfile == null) cachedProfile = userProfileDao.me()
            return cachedProfile
        }
    }

    /**
     * Asynchronously retrieves the current user's profile on the [dispatcher], using a cached value if available.
     * If no cached value is found, the profile is fetched from the [userProfileDao].
     */
    override suspend fun asyncMe(): UserProfile? {
        return withContext(dispatcher) {
            getMe()
        }
    }

    /**
     * Removes the cached user profile and deletes all stored user profiles.
     */
    override fun clear() {
        invalidateCache()
        userProfileDao.deleteAll()
    }

    /**
     * Served straight from the DAO, so it does not read or fill cachedProfile.
     */
    override fun getMeLive(): LiveData<UserProfile?> {
        return userProfileDao.meLive()
    }

    /**
     * Saves a new [userProfile] or updates an existing one, then invalidates the cache.
     */
    override fun saveProfile(userProfile: UserProfile) {
        // Writing before invalidating means the next getMe reloads the row that was just saved.
        userProfileDao.insertOrUpdate(userProfile)
        invalidateCache()
    }

    /**
     * Finds a user profile by its online ID.
     */
    override fun findByOnlineId(id: Long): UserProfile? {
        return userProfileDao.findByOnlineId(id)
    }

    /**
     * Invalidates the cached user profile, ensuring that the next retrieval
     * fetches fresh data from the [userProfileDao].
     */
    fun invalidateCache() {
        synchronized(this) {
            cachedProfile = null
        }
    }
}
