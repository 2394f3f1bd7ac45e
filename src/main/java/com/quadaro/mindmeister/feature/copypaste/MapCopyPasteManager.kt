package com.quadaro.mindmeister.feature.copypaste

import com.quadaro.mindmeister.api.v3.adapter.deductChangeType
import com.quadaro.mindmeister.data.changes.AddChange
import com.quadaro.mindmeister.data.changes.Change
import com.quadaro.mindmeister.data.changes.DeleteChange
import com.quadaro.mindmeister.data.changes.EditChange
import com.quadaro.mindmeister.data.changes.UndoFactory
import com.quadaro.mindmeister.data.changes.data
import com.quadaro.mindmeister.data.changes.node.EditNodeUseCase
import com.quadaro.mindmeister.data.changes.node.NodeData
import com.quadaro.mindmeister.data.changes.node.attachment.NodeAttachmentData
import com.quadaro.mindmeister.data.changes.node.connection.ConnectionData
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.data.model.local.ChangeEntity
import com.quadaro.mindmeister.data.model.local.NodeEntity
import com.quadaro.mindmeister.data.repository.ChangeRevision
import com.quadaro.mindmeister.data.repository.NodeRepository
import com.quadaro.mindmeister.data.repository.RevisionRepository
import com.quadaro.mindmeister.data.utils.LongSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import kotlin.reflect.typeOf
import logging.d
import logging.w

/**
 * Responsible for copying connected [Node]s. Encapsulates lifecycle of the copy and paste
 *
 * Copy and cut are used when user wants to explicitly place contents to clipboard, then paste
 * it somewhere else
 */
class MapCopyPasteManager(
    private val editNodeUseCase: EditNodeUseCase,
    private val undoFactory: UndoFactory,
    private val changeRepository: RevisionRepository,
    private val localIdGenerator: LongSource,
    private val nodeRepository: NodeRepository
) {
    private val state = MutableStateFlow<PasteOperation?>(null)

    /**
     * List of node ids that are currently cut
     */
    val cutNodes: Flow<List<Long>> by lazy {
        state.map { state ->
            when (state) {
                is PasteOperation.CutOperation -> {
                    // A node can appear in several changes of the delete revision, so ids are
                    // de-duplicated.
                    state.toUndo.map { nodeNestedChange -> nodeNestedChange.data.nodeId }.distinct()
                }
                is PasteOperation.CopyOperation -> emptyList()
                null -> emptyList()
            }
        }
    }

    /**
     * Returns if paste operation is available, i.e. if paste contents are present
     */
    val hasContent by lazy {
        // True whenever a copy or a cut is stored, whatever its contents.
        state.map { state -> state != null }
    }

    private suspend fun collectDeleteRevision(nodeId: Long): ChangeRevision {
        val changes = ArrayList<ChangeEntity>()
        editNodeUseCase.delete(nodeId = nodeId, sideEffects = changes)
        return ChangeRevision(changes.toList())
    }

    /**
     * Copies specified node from the map
     */
    suspend fun copy(nodeId: Long) = withContext(Dispatchers.Default) {
        // The copy is derived from the changes that deleting the node would produce, so it covers
        // the node's whole subtree and its attached entities.
        val delete = collectDeleteRevision(nodeId = nodeId)
        val toPaste = delete.markChangesAsNew()
        updateState { PasteOperation.CopyOperation(toPaste) }
    }

    /**
     * Cuts specified node from the map
     */
    suspend fun cut(nodeId: Long) = withContext(Dispatchers.Default) {
        val delete = collectDeleteRevision(nodeId = nodeId)
        val toPaste = delete.markChangesAsNew()
        updateState { PasteOperation.CutOperation(toPaste, delete) }
    }

    /**
     * This way we generate new ids and prevent id clashes
     * During copy paste id of every new node can be changed, so we have to ensure correct parent links in place.
     * The parent of the head change of [revision] is mapped to [newNodeParentId].
     */
    private fun buildNodeIdMapping(revision: ChangeRevision, newNodeParentId: Long): Map<Long?, Long> {
        // The head change has to add the root node of the revision
        require(typeOf<AddChange<NodeData>>() == deductChangeType(revision.first().data.entity, revision.first().data.operation)) {
            "Change has to be add new node change"
        }
        val headChange = revision.first()
        val parentNodeId = (
            if (typeOf<AddChange<NodeData>>() == deductChangeType(headChange.data.entity, headChange.data.operation)) {
                headChange.data as AddChange<NodeData>
            } else {
                null
            }
            )?.data?.parentId

        // We need revision -> new copy map
        val changedNodeIdToNewIdMap = revision.map { it.data }.associate {
            // Each distinct node id gets one fresh local id. For a node with several changes,
            // associate keeps only the last generated id, so all its changes share it.
            it.nodeId to localIdGenerator.get()
        }

        // The head change's parent id is mapped to the paste target, so the pasted root hangs
        // under the new parent while inner parent links follow the fresh ids.
        val nestedChangeToNewId = changedNodeIdToNewIdMap + (parentNodeId to newNodeParentId)
        return nestedChangeToNewId
    }

    /**
     * getState runs once, before the loop. The loop retries until the swap succeeds, so the new
     * state always replaces whatever value is current.
     */
    private fun updateState(getState: () -> PasteOperation?) {
        val newState = getState()
        Log.d { "Updating copy-paste state $newState" }

        while (true) {
            val oldState = state.value
            if (state.compareAndSet(oldState, newState)) {
                break
            }
        }
    }

    private fun ChangeRevision.markChangesAsNew(): ChangeRevision {
        // Undoing the collected delete changes yields changes that recreate the subtree. Map id 0
        // and type New detach them from the source map until rebasing assigns the target map.
        val undoing = undoFactory.undo(this)
        return ChangeRevision(
            changes = undoing.changes.mapNotNull { entity ->
                entity.copy(localMapId = 0L, type = ChangeEntity.Type.New)
            }
        )
    }

    /**
     * Returns new change revision, that we can apply over real state of the map. Changes are rebased over [newParent].
     * For that we generate new entity ids basing on internal remap and do not affect state of the map.
     */
    private fun PasteOperation.rebaseChangesTo(newParent: NodeEntity): ChangeRevision {
        val toPaste = this.toPaste
        val changeMapIds = buildNodeIdMapping(revision = toPaste, newNodeParentId = newParent.localId)

        val reMappedChanges = toPaste.changes.mapNotNull { changeEntity ->
            val change = changeEntity.data as Change<Change.Data>

            // Ids outside the copied subtree have no mapping and keep their original value.
            val newEntityId = changeMapIds[change.nodeId] ?: change.nodeId

            when (change) {
                is AddChange -> {
                    when (change.entity) {
                        Change.Entity.Idea -> {
                            val nodeData = change.data as NodeData
                            val newParentId = changeMapIds[nodeData.parentId] ?: nodeData.parentId
                            val data = nodeData.copy(parentId = newParentId)
                            val copy = change.copy(nodeId = newEntityId, newData = data)
                            // The target map id is set here, so the paste may land in a different
                            // map than the source.
                            changeEntity.copy(localMapId = newParent.localMapId, data = copy)
                        }

                        Change.Entity.Attachment -> {
                            val nodeAttachmentData = change.data as NodeAttachmentData
                            // A fresh attachment id is generated on every paste, so repeated
                            // pastes never share attachment ids.
                            val newAttachmentId = localIdGenerator.get()
                            val data = nodeAttachmentData.copy(attachmentId = newAttachmentId)
                            val copy = change.copy(nodeId = newEntityId, newData = data)
                            changeEntity.copy(localMapId = newParent.localMapId, data = copy)
                        }

                        Change.Entity.Connection -> {
                            // Copy drops connections. Cut remaps both endpoints, and an endpoint
                            // outside the subtree keeps its old id.
                            when (this) {
                                is PasteOperation.CopyOperation -> {
                                    // We strip links in case of copy and in case of cut we leave them in place
                                    null
                                }

                                is PasteOperation.CutOperation -> {
                                    val connectionData = change.data as ConnectionData
                                    val fromId =
                                        changeMapIds[connectionData.fromId] ?: connectionData.fromId
                                    val toId = changeMapIds[connectionData.toId] ?: connectionData.toId
                                    val data = connectionData.copy(fromId = fromId, toId = toId)

                                    val copy = change.copy(nodeId = newEntityId, newData = data)
                                    changeEntity.copy(localMapId = newParent.localMapId, data = copy)
                                }
                            }
                        }

                        // Comments are not copied
                        Change.Entity.Comment -> null

                        // These entities keep their data unchanged, and only the owning node id is
                        // remapped.
                        Change.Entity.Task,
                        Change.Entity.Image,
                        Change.Entity.Note,
                        Change.Entity.Link,
                        Change.Entity.Video,
                        Change.Entity.Theme,
                        Change.Entity.Style,
                        -> {
                            val copy = change.copy(nodeId = newEntityId, newData = change.data)
                            changeEntity.copy(localMapId = newParent.localMapId, data = copy)
                        }
                    }
                }

                is EditChange -> {
                    val copy = change.copy(nodeId = newEntityId)
                    changeEntity.copy(localMapId = newParent.localMapId, data = copy)
                }

                is DeleteChange -> {
                    // This throws inside runCatching, which clears the clipboard and rethrows to
                    // the caller.
                    error("Delete cannot be copied")
                }
            }
        }

        return ChangeRevision(reMappedChanges)
    }

    /**
     * Pastes stored [PasteOperation] to node with [newNodeIdParent]. In case of [PasteOperation.CutOperation] the
     * changes are rebased and the stored operation becomes a [PasteOperation.CopyOperation] of the rebased changes,
     * so the cut node can be pasted again. In case of [PasteOperation.CopyOperation], the copied changes are rebased
     * to the new place. If an exception occurs, paste contents are cleared.
     */
    suspend fun pasteTo(newNodeIdParent: Long): Unit = withContext(Dispatchers.Default) {
        Result.runCatching {
            val parent = nodeRepository.getByLocalId(newNodeIdParent)

            when (val operation = state.value) {
                is PasteOperation.CutOperation, is PasteOperation.CopyOperation -> {
                    // Paste should be rebased again in case of the cut. This way we can ensure we can paste from cut same way we do from copy
                    val rebased = operation.rebaseChangesTo(parent)

                    // On cut, the clipboard becomes a copy of the rebased changes, so a second
                    // paste adds another copy instead of moving the subtree again. The state is
                    // replaced before saving, but any failure in the save still clears it through
                    // onFailure.
                    if (operation is PasteOperation.CutOperation) {
                        updateState { PasteOperation.CopyOperation(rebased) }
                        // The delete revision captured at cut time goes into the same saved
                        // revision, so the original subtree is removed together with adding the
                        // moved one.
                        rebased.merge(operation.toUndo)

                    } else {
                        rebased
                    }.also {
                        changeRepository.saveRevision(it)
                    }
                }

                // With an empty clipboard, nothing is saved and the call returns normally.
                null -> Log.w { "Attempted to paste empty changes clipboard" }
            }
        }.onFailure {
            // Any failure, including a missing parent or a failed save, empties the clipboard
            // before getOrThrow rethrows.
            updateState { null }
        }.getOrThrow()
    }
}
