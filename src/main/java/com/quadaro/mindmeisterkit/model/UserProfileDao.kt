/*
 * Queries on stored user profiles. me and meLive return the logged-in profile with the highest id,
 * so when several rows have isLoggedIn set, the latest insert wins. meLive emits again whenever
 * the table changes.
 */
package com.quadaro.mindmeisterkit.model

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query

@Dao
abstract class UserProfileDao : BaseDao<UserProfile> {
    @Query("SELECT * FROM user_profiles WHERE isLoggedIn = 1 ORDER BY id DESC LIMIT 1")
    abstract fun me(): UserProfile?

    @Query("SELECT * FROM user_profiles WHERE isLoggedIn = 1 ORDER BY id DESC LIMIT 1")
    abstract fun meLive(): LiveData<UserProfile?>

    @Query("SELECT * FROM user_profiles WHERE onlineID = (:onlineId) LIMIT 1")
    abstract fun findByOnlineId(onlineId: Long): UserProfile?

    @Query("DELETE FROM user_profiles")
    abstract fun deleteAll()
}
