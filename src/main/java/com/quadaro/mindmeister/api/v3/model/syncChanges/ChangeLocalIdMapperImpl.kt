/*
 * Reconciles revisions returned by sync with the local change that shares their revision id. For
 * each synced revision, assignLocalIdsToChanges finds that local change. It then copies its type
 * onto a multi-change revision, re-keys an attachment delete, or, for a single Add, swaps ids
 * through the map helpers. The swap puts the local id in the payload and the synced id in
 * remoteId. Every matched revision ends up with the local change's type. The class keeps no state,
 * and the output has the input's size and order.
 */
package com.quadaro.mindmeister.api.v3.model.syncChanges

import com.quadaro.mindmeister.api.v3.adapter.deductChangeType
import com.quadaro.mindmeister.data.changes.AddChange
import com.quadaro.mindmeister.data.changes.Change.Entity
import com.quadaro.mindmeister.data.changes.Change.Operation
import com.quadaro.mindmeister.data.changes.data
import com.quadaro.mindmeister.data.changes.DeleteChange
import com.quadaro.mindmeister.data.changes.node.attachment.AttachmentData
import com.quadaro.mindmeister.data.changes.node.attachment.NodeAttachmentData
import com.quadaro.mindmeister.data.changes.node.comment.NodeCommentData
import com.quadaro.mindmeister.data.changes.node.connection.ConnectionData
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.data.model.local.ChangeEntity
import com.quadaro.mindmeister.data.repository.ChangeRevision
import kotlin.reflect.typeOf

class ChangeLocalIdMapperImpl : ChangeLocalIdMapper {

    override suspend fun assignLocalIdsToChanges(
        localRevisions: List<ChangeRevision>,
        syncedRevisions: List<ChangeRevision>
    ): List<ChangeRevision> {
        // map gives one output per synced revision in the same order. A revision whose first
        // change has no revision id, or that matches no local change, passes through untouched.
        return syncedRevisions.map { syncedRevision ->
            val revisionId = syncedRevision.first().data.revisionId ?: return@map syncedRevision
            // Local revisions are flattened in order, and only the first local change carrying the
            // revision id is used.
            val localChange =
                localRevisions.flatten().firstOrNull { it.revisionId == revisionId }
                    ?: return@map syncedRevision
            // Only revisions made of a single change get their ids mapped
            val syncedChange = syncedRevision.singleOrNull()
            // The null case comes first so the later branches can dereference syncedChange. The
            // attachment delete is tested before the generic branch, which would otherwise only
            // copy the type.
            when {
                syncedChange == null -> {
                    // Multi-change revisions keep their ids and take on only the local change's
                    // type.
                    val sideEffectChanges = syncedRevision.changes.map { it.copy(type = localChange.type) }
                    ChangeRevision(sideEffectChanges)
                }
                // An attachment delete is re-keyed so its entity remoteId is the attachment id from
                // the payload.
                typeOf<DeleteChange<NodeAttachmentData>>() ==
                    syncedChange.data.let { data -> deductChangeType(data.entity, data.operation) } -> {
                    // The cast rests on deductChangeType having matched
                    // DeleteChange<NodeAttachmentData> just above.
                    val attachmentId = (syncedChange.data.data as NodeAttachmentData).attachmentId

                    // The resulting revision holds only this one re-keyed change.
                    val syncedChanges = ChangeRevision(syncedChange.copy(remoteId = attachmentId))
                    preserveLocalType(syncedChanges, localChange)
                }
                else -> {
                    // Edits, and deletes other than attachment deletes, need no id swap, so only
                    // the type is copied.
                    if (syncedChange.data.operation != Operation.Add) {
                        preserveLocalType(syncedRevision, localChange)
                    } else {
                        Log.debug { "Mapping to local id $syncedChange" }
                        // Each helper returns the synced change unchanged when either side's data
                        // is not an AddChange. Entities without a helper fall back to the
                        // revision's head change.
                        val selectedChange = when (syncedChange.data.entity) {
                            Entity.Idea -> { mapLocalNodeId(syncedChange, localChange) }
                            Entity.Comment -> { mapLocalCommentId(syncedChange, localChange) }
                            Entity.Attachment, Entity.Link -> { mapLocalAttachmentId(syncedChange, localChange) }
                            Entity.Connection -> { mapLocalConnectionId(syncedChange, localChange) }
                            else -> { syncedRevision.headChange }
                        }

                        // The chosen change is wrapped as a one-change revision before the type is
                        // copied.
                        preserveLocalType(ChangeRevision(selectedChange), localChange)
                    }
                }
            }
        }
    }

    /**
     * The payload gets the local node id, while the entity's remoteId keeps the synced id. For
     * example, synced 42 and local 7 give data 7 and remoteId 42.
     */
    private fun mapLocalNodeId(synced: ChangeEntity, local: ChangeEntity): ChangeEntity {
        return synced.copy(data = synced.data.updateNodeId(local.data.nodeId), remoteId = synced.data.nodeId)
    }

    /**
     * Example: synced comment id 500 and local 12 give payload nodeCommentId 12 and remoteId 500.
     * A failed cast on either side returns synced as is.
     */
    private fun mapLocalCommentId(synced: ChangeEntity, local: ChangeEntity): ChangeEntity {
        // The safe cast checks only the AddChange class, since the generic argument is erased at
        // runtime.
        val syncedData: AddChange<NodeCommentData> = synced.data as? AddChange<NodeCommentData> ?: return synced
        val localData: AddChange<NodeCommentData> = local.data as? AddChange<NodeCommentData> ?: return synced
        return synced.copy(
            data = syncedData.copy(newData = syncedData.newData.copy(nodeCommentId = localData.newData.nodeCommentId)),
            remoteId = syncedData.newData.nodeCommentId
        )
    }

    /**
     * Attachments and links share AttachmentData. The entity remoteId takes the synced attachment
     * id, and the payload takes the local one.
     */
    private fun mapLocalAttachmentId(synced: ChangeEntity, local: ChangeEntity): ChangeEntity {
        val syncedData: AddChange<AttachmentData> = synced.data as? AddChange<AttachmentData> ?: return synced
        val localData: AddChange<AttachmentData> = local.data as? AddChange<AttachmentData> ?: return synced
        // remoteId reads syncedData, which was captured before the copy, so it still holds the
        // synced attachment id.
        return synced.copy(
            data = syncedData.copy(
                newData = syncedData.newData.updateAttachmentId(
                    localData.newData.attachmentId,
                )
            ),
            remoteId = syncedData.newData.attachmentId
        )
    }

    /**
     * Same swap for connections: the local id goes into the payload, and the synced id goes into
     * remoteId.
     */
    private fun mapLocalConnectionId(synced: ChangeEntity, local: ChangeEntity): ChangeEntity {
        val syncedData: AddChange<ConnectionData> = synced.data as? AddChange<ConnectionData> ?: return synced
        val localData: AddChange<ConnectionData> = local.data as? AddChange<ConnectionData> ?: return synced
        // Example: synced connection id 90 and local 3 yield payload id 3 and remoteId 90.
        return synced.copy(
            data = syncedData.copy(newData = syncedData.newData.copy(id = localData.newData.id)),
            remoteId = syncedData.newData.id
        )
    }

    /**
     * Copies the local change's type onto every change of the revision, leaving ids and payloads
     * as they are.
     */
    private fun preserveLocalType(revision: ChangeRevision, localChange: ChangeEntity): ChangeRevision {
        return ChangeRevision(changes = revision.changes.map { it.copy(type = localChange.type) })
    }
}
