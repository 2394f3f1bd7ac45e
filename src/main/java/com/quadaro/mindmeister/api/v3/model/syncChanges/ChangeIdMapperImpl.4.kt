package com.quadaro.mindmeister.api.v3.model.syncChanges

import com.quadaro.mindmeister.data.changes.AddChange
import com.quadaro.mindmeister.data.changes.Change
import com.quadaro.mindmeister.data.changes.DeleteChange
import com.quadaro.mindmeister.data.changes.EditChange
import com.quadaro.mindmeister.data.changes.node.NodeData
import com.quadaro.mindmeister.data.changes.node.attachment.AttachmentData
import com.quadaro.mindmeister.data.changes.node.comment.NodeCommentData
import com.quadaro.mindmeister.data.changes.node.connection.ConnectionData
import com.quadaro.mindmeister.data.changes.theme.MapThemeData
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.data.model.local.ChangeEntity
import com.quadaro.mindmeister.data.repository.ThemeEntityRepository
import logging.d

class ChangeIdMapperImpl(
    private val themeRepository: ThemeEntityRepository
) : ChangeIdMapper {

    /**
     * Convert a local change to use remote ids
     */
    override suspend fun fromLocalToRemoteContext(changeEntity: ChangeEntity): Change<*> {
        Log.d { "Converting to remoteIds ${changeEntity.data}" }

        // Every branch yields a change whose own data uses remote ids. The node id is mapped to
        // remote for all entities after this, including those returned unchanged.
        val change = when (changeEntity.data.entity) {
            Change.Entity.Idea -> {
                // The cast depends on the entity tag matching the type of the data. A mismatch
                // fails here with a ClassCastException.
                val change = changeEntity.data as Change<NodeData>
                change.toRemoteNodeIds()
            }
            Change.Entity.Comment -> {
                when (val change = changeEntity.data as Change<NodeCommentData>) {
                    is AddChange -> {
                        // Add Change
                        val comment = (change.newData as NodeCommentData)
                        change.copy(newData = toRemoteIds(comment, change.operation))
                    }
                    is EditChange -> {
                        // Edit Change
                        val newComment = toRemoteIds(change.newData as NodeCommentData, change.operation)
                        // Both sides of an edit are mapped, so the old and new data use the same
                        // remote id space.
                        val oldComment = toRemoteIds(change.oldData as NodeCommentData, change.operation)
                        change.copy(newData = newComment, oldData = oldComment)
                    }
                    is DeleteChange -> {
                        // Delete Change
                        val oldComment = toRemoteIds(change.oldData as NodeCommentData, change.operation)
                        change.copy(oldData = oldComment)
                    }
                }
            }
            Change.Entity.Theme -> {
                when (val change = changeEntity.data as Change<MapThemeData>) {
                    is AddChange -> {
                        val theme = change.newData as MapThemeData
                        val remoteId = themeRepository.getThemeByLocalId(theme.id).remoteId
                        // A theme with no remote id yet gets -1L in its place, so the copy always
                        // carries a non-null remote id.
                        change.copy(newData = theme.copy(remoteId = remoteId ?: -1L))
                    }
                    is EditChange -> {
                        val newTheme = change.newData as MapThemeData
                        val newRemoteId = themeRepository.getThemeByLocalId(newTheme.id).remoteId
                        val oldTheme = change.oldData as MapThemeData
                        // Old and new themes are looked up by their own local ids, since an edit
                        // can switch a map from one theme to another.
                        val oldRemoteId = themeRepository.getThemeByLocalId(oldTheme.id).remoteId
                        change.copy(
                            newData = newTheme.copy(remoteId = newRemoteId ?: -1L),
                            oldData = oldTheme.copy(remoteId = oldRemoteId ?: -1L)
                        )
                    }
                    is DeleteChange -> {
                        val theme = change.oldData as MapThemeData
                        val remoteId = themeRepository.getThemeByLocalId(theme.id).remoteId
                        change.copy(oldData = theme.copy(remoteId = remoteId ?: -1L))
                    }
                }
            }
            Change.Entity.Connection -> {
                (changeEntity.data as Change<ConnectionData>).toRemoteIds()
            }
            Change.Entity.Attachment,
            Change.Entity.Link -> {
                (changeEntity.data as Change<AttachmentData>).toRemoteIds(changeEntity)
            }
            // These entities hold no ids that this mapper converts beyond the node id applied at
            // the end.
            Change.Entity.Image,
            Change.Entity.Style,
            Change.Entity.Note,
            Change.Entity.Video,
            Change.Entity.Task -> {
                // Nothing to do
                changeEntity.data
            }
        }
        /** Add remote node id */
        return change.toRemoteNodeId()
    }

}
