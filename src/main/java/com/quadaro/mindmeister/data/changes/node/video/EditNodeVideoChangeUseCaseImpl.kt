/*
 * Turns a request to remove a node's video into a recorded delete change. It loads the node by
 * local id and snapshots its current video fields as the change's old data. It stamps the change
 * with the refreshed user profile id and passes it to the inherited addChange with the node's map
 * and remote ids.
 */
package com.quadaro.mindmeister.data.changes.node.video

import com.quadaro.mindmeister.data.changes.Change
import com.quadaro.mindmeister.data.changes.DeleteChange
import com.quadaro.mindmeister.data.changes.EditChangeUseCase
import com.quadaro.mindmeister.data.model.local.ChangeEntity
import com.quadaro.mindmeister.data.model.local.NodeEntity
import com.quadaro.mindmeister.data.repository.NodeRepository
import com.quadaro.mindmeister.data.repository.RevisionRepository
import com.quadaro.mindmeister.data.repository.UserProfileRepository

class EditNodeVideoChangeUseCaseImpl(
    changeRepository: RevisionRepository,
    private val nodeRepository: NodeRepository,
    private val userProfileRepository: UserProfileRepository
) : EditChangeUseCase(changeRepository), EditNodeVideoChangeUseCase {

    /**
     * Returns null when the node has no video; otherwise title may be null, but a missing video or
     * thumbnail URL throws at the !! operators.
     */
    private fun generateOldData(entity: NodeEntity): NodeVideoData? {
        if (!entity.hasVideo) return null

        return NodeVideoData(
            url = entity.videoURL!!,
            title = entity.videoTitle,
            thumbnailUrl = entity.videoThumbnailURL!!
        )
    }

    override suspend fun delete(nodeId: Long, sideEffects: MutableList<ChangeEntity>?) {
        val entity = nodeRepository.getByLocalId(nodeId)
        // A node without a video yields no change, so nothing reaches addChange or sideEffects and
        // the user profile is never refreshed.
        val oldData = generateOldData(entity) ?: return
        val change = DeleteChange(
            nodeId = entity.localId,
            userId = userProfileRepository.refreshUserProfile().id,
            entity = Change.Entity.Video,
            oldData = oldData
        )
        addChange(entity.localMapId, change, entity.remoteId, sideEffects)
    }
}
