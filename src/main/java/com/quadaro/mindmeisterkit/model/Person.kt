package com.quadaro.mindmeisterkit.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Person
 */
@Entity
class Person {

    /**
     * The online id
     */
    @PrimaryKey
    var onlineID: Long = 0

    /**
     * The full name
     */
    var fullName: String? = null

    /**
     * E-Mail of the Person
     */
    var email: String? = null

    /**
     * Username of the Person
     */
    var userName: String? = null

    /**
     * Avatar thumb
     */
    var avatarThumb: String? = null

    /**
     * Original avatar
     */
    var avatarOriginal: String? = null
}
