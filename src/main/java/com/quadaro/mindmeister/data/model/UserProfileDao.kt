package com.quadaro.mindmeister.data.model

import androidx.lifecycle.LiveData
import kotlinx.coroutines.flow.Flow

abstract class UserProfileDao {
    /**
     * The result is nullable, like findById's, so callers must handle a missing stored profile.
     */
    abstract fun me(): UserProfileEntity?

    abstract val meFlow: Flow<UserProfileEntity?>

    abstract fun meLive(): LiveData<UserProfileEntity?>

    abstract fun findById(id: Long): UserProfileEntity?

    abstract fun insertOrUpdate(user: UserProfileEntity): Long

    abstract fun deleteAll()
}
