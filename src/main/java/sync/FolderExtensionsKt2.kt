/*
 * Overwrites this Folder from a sync record: it copies the id and name, and clears the favorite,
 * trash and public flags.
 */
package sync

import com.quadaro.mindmeister.api.v2.model.FolderSyncResponse
import com.quadaro.mindmeister.data.model.Folder

fun Folder.applyFolderSync(remote: FolderSyncResponse.Folder) {
    onlineID = remote.id
    title = remote.name
    isFavorite = false
    isTrash = false
    isPublic = false
}
