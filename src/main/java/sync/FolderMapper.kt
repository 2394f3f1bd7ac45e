package sync

import com.quadaro.mindmeister.api.v2.model.FolderSyncResponse
import com.quadaro.mindmeister.data.model.Folder

object FolderMapper {

    /**
     * Maps a folder from the v2 sync response into a Folder object.
     */
    fun toFolder(remote: FolderSyncResponse.Folder): Folder {
        // Starts from a blank Folder; applyFolderSync sets every field.
        return Folder().apply { applyFolderSync(remote) }
    }
}
