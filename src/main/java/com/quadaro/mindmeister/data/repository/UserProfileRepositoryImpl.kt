/*
 * Wraps the user profile DAO. Blocking reads and writes pass straight through, suspend reads run
 * the same lookup on the IO dispatcher, and observers get either a shared StateFlow or the DAO's
 * LiveData.
 */
package com.quadaro.mindmeister.data.repository

import androidx.lifecycle.LiveData
import com.quadaro.mindmeister.data.model.Account
import com.quadaro.mindmeister.data.model.UserProfileDao
import com.quadaro.mindmeister.data.model.UserProfileEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext

class UserProfileRepositoryImpl(
    private val dao: UserProfileDao,
    private val appScope: CoroutineScope
) : UserProfileRepository {

    /**
     * Lazy so the flow starts only when observeUserProfile is first called, and every later call
     * gets the same instance.
     */
    private val meFlowState: Lazy<StateFlow<UserProfileEntity?>> = lazy { createMeFlow() }

    /**
     * Eagerly keeps collecting in the app scope whether or not anyone subscribes, and null is the
     * value until the DAO first emits.
     */
    private fun createMeFlow(): StateFlow<UserProfileEntity?> = dao.meFlow.stateIn(
        appScope,
        SharingStarted.Eagerly,
        null
    )

    override fun getUserProfile(): UserProfileEntity? = dao.me()

    /**
     * With no stored profile the account falls back to BASIC.
     */
    override fun getAccount(): Account = getUserProfile()?.account ?: Account.BASIC

    override fun clearUserProfile() {
        dao.deleteAll()
    }

    override fun saveUserProfile(userProfile: UserProfileEntity) {
        dao.insertOrUpdate(userProfile)
    }

    /**
     * Returns the locally stored user profile
     * @throws IllegalStateException if no user profile is stored
     */
    @Throws(IllegalStateException::class)
    override suspend fun refreshUserProfile(): UserProfileEntity {
        // A missing profile becomes an IllegalStateException instead of a null result.
        return fetchUserProfileSuspended() ?: error("Current user cannot be null")
    }

    override suspend fun fetchUserProfileSuspended(): UserProfileEntity? {
        return withContext(Dispatchers.IO) {
            getUserProfile()
        }
    }

    override fun observeUserProfile(): StateFlow<UserProfileEntity?> = meFlowState.value

    override fun getUserProfileLiveData(): LiveData<UserProfileEntity?> {
        return dao.meLive()
    }
}
