/*
 * Builds MindMap values from v2 map sync records. applyOwner resolves and saves the owning person,
 * and applyMap copies the map fields. Both return the result of copy and assign nothing on the
 * receiver.
 */
package sync

import com.quadaro.mindmeister.api.v2.model.MapSyncResponse
import com.quadaro.mindmeister.data.model.MindMap
import com.quadaro.mindmeister.data.model.extensions.fetchOwner
import com.quadaro.mindmeister.data.repository.PersonRepository

fun MindMap.applyOwner(remote: MapSyncResponse.User, personRepository: PersonRepository): MindMap {
    // With no stored owner, a new Person is built from the remote user. In either case applyUser
    // refreshes it and the repository saves it.
    val owner = fetchOwner() ?: PersonMapper.toPerson(remote)

    owner.applyUser(remote)
    personRepository.updateUser(owner)

    return copy(ownerID = owner.onlineID)
}

fun MindMap.applyMap(remote: MapSyncResponse.Map): MindMap {
    // Any permission other than WRITE marks the map view-only.
    return copy(
        onlineID = remote.id,
        title = remote.title,
        description = remote.description,
        createdAt = remote.created,
        modifiedAt = remote.modified,
        isPublic = remote.public,
        isViewOnly = remote.permission != MapSyncResponse.Permission.WRITE,
        isDefault = remote.default,
        layout = MindMap.Layout.fromValue(remote.layout),
        hasPresentation = remote.hasPresentation,
        isFavourite = remote.favourite,
        isViewable = remote.viewable,
        migrationStatus = remote.migrationStatus,
        isTeamMap = remote.isTeamMap,
        teamID = remote.teamId,
    )
}
