/*
 * Room entity for a stored user profile. A new instance starts with account "basic",
 * allowedMapsCount 3 and isLoggedIn false, and createdAt is set when the object is constructed.
 */
package com.quadaro.mindmeisterkit.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "user_profiles")
class UserProfile : AutoIncrementable {
    @PrimaryKey(autoGenerate = true)
    override var id: Long = 0
    var firstName: String? = null
    var lastName: String? = null
    var skype: String? = null
    var userName: String? = null
    var email: String? = null
    var account: String = "basic"
    var isLoggedIn: Boolean = false
    var isPinEnabled: Boolean = false
    var pin: String? = null
    /**
     * UserProfileDao.findByOnlineId matches profiles on this value.
     */
    var onlineID: Long? = null

    var createdAt: Date = Date()
    var allowedMapsCount: Int = 3

    /**
     * Token of this [UserProfile].
     */
    var token: String? = null
}
