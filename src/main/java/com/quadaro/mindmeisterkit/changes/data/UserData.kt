/*
 * Gson-serializable record of a map participant, with every property marked for Gson through
 * Expose; it can be built field by field or derived from a Person.
 */
package com.quadaro.mindmeisterkit.changes.data

import com.quadaro.mindmeisterkit.model.Person

import com.google.gson.annotations.Expose

data class UserData(
    @Expose
    val id: Long,

    @Expose
    val name: String,

    @Expose
    val presenter: Boolean,

    @Expose
    val anonymous: Boolean,

    @Expose
    val permission: Int,

    @Expose
    val avatar: AvatarData?
) {
    /**
     * Builds the record from a Person: a null full name becomes an empty string, presenter and
     * anonymous are false, and permission is fixed at 2.
     */
    constructor(person: Person) : this(
        person.onlineID,
        person.fullName ?: "",
        false,
        false,
        2,
        AvatarData.create(person.avatarThumb, person.avatarOriginal)
    )
}
