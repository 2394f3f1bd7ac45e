/*
 * Copies a map sync user's fields into this Person. A null avatar or avatar part leaves that field
 * null.
 */
package sync

import com.quadaro.mindmeister.api.v2.model.MapSyncResponse
import com.quadaro.mindmeister.data.model.Person

fun Person.applyUser(remote: MapSyncResponse.User) {
    onlineID = remote.id
    userName = remote.username

    // Missing name parts become empty strings
    val firstName = remote.firstname ?: ""
    val lastName = remote.lastname ?: ""
    // A first name with no last name leaves a trailing space that trim removes, and both missing
    // give an empty name.
    fullName = "$firstName $lastName".trim()

    email = remote.email
    avatarThumb = remote.avatar?.thumb?.toString()
    avatarOriginal = remote.avatar?.original?.toString()
}
