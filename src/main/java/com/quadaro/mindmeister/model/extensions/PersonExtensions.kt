package com.quadaro.mindmeister.model.extensions

import com.quadaro.mindmeister.data.model.Person

/**
 * Online IDs 7 and 9 give "7,9"; an empty list gives an empty string.
 */
fun List<Person>.concatenateIds() = joinToString(",") { it.onlineID.toString() }

/**
 * Get first name of a [Person] object from its full name (if exists)
 */
val Person.firstName: String? get() {
    // Splits on single spaces, so "Ada" yields "Ada" as both first and last name.
    return fullName?.split(" ")?.first()
}

/**
 * Get last name of a [Person] object from its full name (if exists)
 */
val Person.lastName: String? get() {
    return fullName?.split(" ")?.last()
}

/**
 * Get initials of a [Person] object. Either from its full name (if exists) or its user name
 */
val Person.initials: String get() {
    // Username is used only when fullName is null; an empty fullName yields "".
    return if (fullName != null) {
        // Only the first two words count: "mary ann smith" gives "MA", and a single word gives one
        // letter.
        val names = fullName?.split(" ")
        // display if first name and last name is set fallback is username
        (names?.getOrNull(0)?.firstOrNull()?.toString()?.uppercase() ?: "") +
            (names?.getOrNull(1)?.firstOrNull()?.toString()?.uppercase() ?: "")
    } else {
        userName?.let { it.firstOrNull()?.toString()?.uppercase() ?: "" } ?: ""
    }
}
