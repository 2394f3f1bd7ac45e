/*
 * Applies a recorded video change to the stored node. It loads the node named by the change and
 * builds a copy. For adds and edits the copy takes its video fields from the change's new data;
 * for deletes those fields are cleared. The copy is then written back with insertOrUpdate.
 */
package com.quadaro.mindmeister.data.changes.node.video

import com.quadaro.mindmeister.data.changes.AddChange
import com.quadaro.mindmeister.data.changes.Change
import com.quadaro.mindmeister.data.changes.ChangeUseCase
import com.quadaro.mindmeister.data.changes.DeleteChange
import com.quadaro.mindmeister.data.changes.EditChange
import com.quadaro.mindmeister.data.model.local.ChangeEntity
import com.quadaro.mindmeister.data.repository.NodeRepository

class NodeVideoChangeUseCase(
    private val repository: NodeRepository
) : ChangeUseCase<Change<NodeVideoData>>() {

    override suspend fun invoke(changeEntity: ChangeEntity) {
        val change = changeEntity.change
        val entity = repository.getByLocalId(change.nodeId)
        // Read for every change type, although the DeleteChange branch does not use it.
        val newData = change.newData
        // Add and edit produce identical copies; only delete differs, setting all three video
        // fields to null.
        val newEntity = when (change) {
            is AddChange -> entity.copy(
                videoURL = newData.url,
                videoTitle = newData.title,
                videoThumbnailURL = newData.thumbnailUrl
            )
            is EditChange -> entity.copy(
                videoURL = newData.url,
                videoTitle = newData.title,
                videoThumbnailURL = newData.thumbnailUrl
            )
            is DeleteChange -> entity.copy(
                videoURL = null,
                videoTitle = null,
                videoThumbnailURL = null
            )
        }
        repository.insertOrUpdate(newEntity)
    }
}
