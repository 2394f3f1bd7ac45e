package com.quadaro.mindmeister.model.extensions

import com.quadaro.mindmeisterkit.model.Person

/**
 * Returns the first name of a person.
 */
val Person.firstName: String?
    get() = fullName?.split(" ")?.first()

/**
 * Returns the initials for the profile of a person.
 * Either the initials of the name or the initial of the username.
 */
val Person.initials: String
    get() {
        // "Ada Lovelace" gives "AL". Only the first two parts are used, and a one-word name gives
        // one letter. An empty fullName gives "" rather than falling back to the username.
        return fullName?.let {
            val nameParts = it.split(" ")
            // if the name is defined, return the first letter of the first and second name part
            (nameParts.getOrNull(0)?.firstOrNull()?.uppercaseChar()?.toString() ?: "") +
                    (nameParts.getOrNull(1)?.firstOrNull()?.uppercaseChar()?.toString() ?: "")
        } ?: run {
            // if the name is not defined, return the first letter of the username
            userName?.firstOrNull()?.uppercaseChar()?.toString() ?: ""
        }
    }

/**
 * Returns the last name of a person.
 */
val Person.lastName: String?
    get() = fullName?.split(" ")?.last()

/**
 * Returns true if the given Person is a test user account
 *
 * The test user has an ID of -123456789
 *
 * @return Bool
 */
val Person.isTestUser: Boolean
    get() = onlineID == -123456789L
