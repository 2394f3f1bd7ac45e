package com.quadaro.mindmeister.data.model

/**
 * Not a Room entity. onlineID reads 0 until it is set.
 */
class Person {
    /** The avatar url as a String */
    var avatarOriginal: String? = null

    /** The thumb as a String */
    var avatarThumb: String? = null

    /** The email address */
    var email: String? = null

    /** Actual full name */
    var fullName: String? = null

    /** The unique online id */
    var onlineID: Long = 0

    /** The user name */
    var userName: String? = null
}
