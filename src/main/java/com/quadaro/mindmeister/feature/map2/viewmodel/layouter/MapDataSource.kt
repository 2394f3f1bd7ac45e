/*
 * Merges the map's stored entities with up to two unsaved edits and serves the result to the
 * layouter. An edit in progress sits in the temp flow, and moveTempStateToPending shifts it to the
 * pending flow. The pending flow keeps overlaying the edit on repository data until that data
 * contains the edited node or connection, then clears itself. getMapEntities builds the stream
 * from repository entities, then the pending overlay, then the temp overlay, and each result
 * refreshes a cache with smart theme colors applied. The synchronous getters read that cache, so
 * getMapEntities must be collected and have emitted before they are called.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel.layouter

import cache.MapCache
import com.quadaro.mindmeister.data.model.ConnectionId
import com.quadaro.mindmeister.data.model.local.ConnectionEntity
import com.quadaro.mindmeister.data.model.local.MapEntities
import com.quadaro.mindmeister.data.model.local.NodeEntities
import com.quadaro.mindmeister.data.model.local.NodeEntity
import com.quadaro.mindmeister.data.model.local.ThemeEntityWithStyles
import com.quadaro.mindmeister.data.model.local.contains as containsNode
import com.quadaro.mindmeister.data.model.local.filterNotFree
import com.quadaro.mindmeister.data.model.local.getRoot
import com.quadaro.mindmeister.data.model.local.getRootChildren
import com.quadaro.mindmeister.data.model.local.moveNodeToRank
import com.quadaro.mindmeister.data.repository.ConnectionRepository
import com.quadaro.mindmeister.data.repository.MapRepository
import com.quadaro.mindmeister.feature.map2.usecase.SmartThemeColorizer
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.LayouterEdit.EditConnectionControlPoint
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.LayouterEdit.EditConnectionLabel
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.LayouterEdit.EditTitle
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.LayouterEdit.NewNode
import datasource.LayouterDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class MapDataSource(
    val mapEntityRepository: MapRepository,
    val assignSmartColorsToNodesUseCase: SmartThemeColorizer,
    val connectionEntityRepository: ConnectionRepository,
) : LayouterDataSource {
    /**
     * Assigned only in updateMapCache, so calling getThemeWithStyles, getRootNode or the node
     * getters before the first emission of getMapEntities throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mapCache: MapCache
    private val tempState = MutableStateFlow<LayouterEdit?>(null)
    override val tempStateFlow: StateFlow<LayouterEdit?> = tempState.asStateFlow()
    /**
     * Emits true while a temp edit is held and false once it is null, for example right after
     * moveTempStateToPending.
     */
    val pendingClearFlow: Flow<Boolean> = tempStateFlow.map { it != null }
    /**
     * Holds an edit handed off from the temp flow until mergePendingState finds it in repository
     * data and resets it to null.
     */
    private val pendingState = MutableStateFlow<LayouterEdit?>(null)

    override fun getMapEntities(localMapId: Long): Flow<MapEntities> {
        // distinctUntilChanged sits before the temp overlay, so when mergePendingState clears the
        // pending state, the re-run that returns identical entities is dropped instead of being
        // laid out again.
        return mapEntityRepository
            .observeMapEntities(localMapId)
            .combine(pendingState) { entities, pendingState -> mergePendingState(entities, pendingState) }
            .distinctUntilChanged()
            .combine(tempStateFlow) { mapEntities, layouterState -> merge(mapEntities, layouterState) }
            .onEach { updateMapCache(it) }
    }

    override suspend fun updateState(newState: LayouterEdit?) {
        // A title edit that arrives while a new node is still being created is folded into that
        // NewNode, so the node keeps its temp identity and only its title changes. If the title
        // text is null, the EditTitle replaces the NewNode outright. Every other combination
        // simply replaces the temp edit.
        when (val current: LayouterEdit? = tempStateFlow.value) {
            is LayouterEdit.NewNode -> {
                when (newState) {
                    is LayouterEdit.EditTitle -> {
                        tempState.emit(
                            newState.text?.let {
                                val updatedNewNodeEntity =
                                    current.copy(nodeEntities = current.nodeEntities.updateTitle(it))
                                updatedNewNodeEntity
                            } ?: newState,
                        )
                        // Returns here so the plain emit below does not overwrite the merged
                        // NewNode.
                        return
                    }

                    else -> {
                        // ignore
                    }
                }
            }

            else -> {
                // ignore
            }
        }
        tempState.emit(newState)
    }

    override fun getThemeWithStyles(): ThemeEntityWithStyles {
        return mapCache.theme()
    }

    /**
     * True only when the temp edit is a label edit on this connection and the pending edit is not
     * a label edit on the same connection. An edit that has already moved to pending no longer
     * counts as temp-only.
     */
    override fun isConnectionTempOnly(connectionId: ConnectionId): Boolean {
        val tempStateValue = tempState.value as? EditConnectionLabel
        val tempStateConnectionId = tempStateValue?.connectionId
        val pendingStateValue = pendingState.value as? EditConnectionLabel
        val pendingStateConnectionId = pendingStateValue?.connectionId

        return when (tempStateConnectionId) {
            null -> false
            connectionId -> pendingStateConnectionId != connectionId
            else -> false
        }
    }

    /**
     * Applies the same rule as isConnectionTempOnly to nodes: a title edit or new node in the temp
     * flow with this localId makes the node temp-only, unless the pending edit carries the same
     * localId.
     */
    override fun isNodeTempOnly(nodeId: Long): Boolean {
        val tempStateNodeEditLocalId = when (val value = tempState.value) {
            is EditTitle -> {
                value.localId
            }

            is NewNode -> {
                value.localId
            }

            else -> null
        }
        val pendingStateNodeEditLocalId = when (val value = pendingState.value) {
            is EditTitle -> {
                value.localId
            }

            is NewNode -> {
                value.localId
            }

            else -> null
        }

        return when (tempStateNodeEditLocalId) {
            null -> {
                false
            }

            nodeId -> {
                pendingStateNodeEditLocalId == null || pendingStateNodeEditLocalId != nodeId
            }

            else -> false
        }
    }

    override fun getRootNode(): NodeEntity {
        return mapCache.root().node
    }

    override fun getNodeEntities(nodeId: Long): NodeEntities? {
        return mapCache.node(nodeId)
    }

    override fun getChildNodeEntities(parentNodeId: Long): List<NodeEntities> {
        return mapCache.children(parentNodeId)
    }

    override suspend fun getConnectionEntity(connectionId: ConnectionId): ConnectionEntity? {
        return connectionEntityRepository.findByConnectionId(connectionId)
    }

    override suspend fun moveTempStateToPending() {
        // Pending is set before temp is cleared, so one flow or the other holds the edit at every
        // moment and the merged map never briefly loses it.
        pendingState.emit(tempStateFlow.value)
        tempState.emit(null)
    }

    suspend fun waitForClearPendingState() {
        // Suspends until mergePendingState finds the pending edit in repository data and clears
        // it. It returns at once if nothing is pending.
        pendingState.first { it == null }
    }

    suspend fun updateNodePosition(newNode: NodeEntities) {
        // A node without a parent leaves the temp state unchanged.
        val parentNodeId = newNode.localParentId ?: return
        val parentNodeChildren = getChildNodeEntities(parentNodeId)
        // Re-ranks the parent's non-free children with newNode placed at its rank, then drops
        // newNode itself. The NewNode edit thus carries the node together with the sibling list it
        // shifts.
        val updatedNodes = parentNodeChildren.filterNotFree().moveNodeToRank(
            newNode,
            newNode.rank,
        ).filter { it.localId != newNode.localId }
        val editState = NewNode(newNode, updatedNodes)
        updateState(editState)
    }

    private fun MapEntities.applySmartColors(): MapEntities {
        // Themes that are not smart return the entities unchanged.
        if (!theme.isSmart()) return this

        val rootChildren: List<NodeEntities> = nodes.getRootChildren()
        val processed = assignSmartColorsToNodesUseCase.applySmartColors(
            theme = theme,
            rootNode = nodes.getRoot(),
            rootChildNodes = rootChildren,
        )
        // Root children are swapped for their colorized versions, which are appended at the end of
        // the list. Node order changes, but other nodes keep their values.
        val updatedNodes = nodes.minus(rootChildren.toSet()).toList().plus(processed)
        return copy(nodes = updatedNodes)
    }

    /**
     * Overlays one edit on the entities. A new node refreshes affected siblings and is added if
     * absent, a title edit replaces node titles, and connection edits replace label style or
     * control point position. Only the list that the edit touches is rebuilt.
     */
    private fun merge(mapEntities: MapEntities, state: LayouterEdit?): MapEntities {
        if (state == null) return mapEntities
        var mapNodes: List<NodeEntities> = mapEntities.nodes
        var connections: List<ConnectionEntity> = mapEntities.connections
        when (state) {
            is NewNode -> {
                mapNodes = mapEntities.nodes.refreshNodeEntities(state).addNodeIfMissing(state)
            }

            is EditTitle -> {
                mapNodes = mapEntities.nodes.applyNodeTitles(state)
            }

            is EditConnectionLabel -> {
                connections = mapEntities.connections.mapConnectionStyles(state)
            }

            is EditConnectionControlPoint -> {
                connections = mapEntities.connections.mapConnectionPositions(state)
            }
        }

        return mapEntities.copy(
            nodes = mapNodes,
            connections = connections,
        )
    }

    // Clears the pending state once its node or connection is present in the loaded entities.
    private fun mergePendingState(mapEntities: MapEntities, state: LayouterEdit?): MapEntities {
        val hasNewNode = mapEntities.nodes.containsNode((state as? NewNode)?.localId)
        val hasPendingTitle = mapEntities.nodes.containsNode((state as? EditTitle)?.localId)
        // Label edits are matched by the connection's from and to node ids.
        val hasPendingLabel = (state as? EditConnectionLabel)?.connectionId?.let { id ->
            mapEntities.connections.any { it.fromNodeId == id.from && it.toNodeId == id.to }
        } ?: false
        // A control point edit is cleared on its first pass through here, using whatever
        // repository emission is current, without checking the data.
        val hasPendingControlPoint = state is EditConnectionControlPoint

        return if (state == null || hasNewNode || hasPendingTitle || hasPendingLabel || hasPendingControlPoint) {
            // Writing the flow inside the combine transform makes combine run again with null, and
            // that pass returns the entities unchanged.
            pendingState.value = null
            mapEntities
        } else {
            // While the repository data lacks the edit, the pending edit keeps being overlaid so
            // it stays visible after leaving the temp flow.
            merge(mapEntities, state)
        }
    }

    fun getNode(nodeId: Long): NodeEntity? {
        // Reads the cache, so the same precondition as getNodeEntities applies.
        return getNodeEntities(nodeId)?.node
    }

    fun getChildNodes(parentNodeId: Long): List<NodeEntity> {
        return getChildNodeEntities(parentNodeId).map { it.node }
    }

    private fun updateMapCache(mapEntities: MapEntities) {
        // Rebuilt on every emission of getMapEntities from the fully merged entities, so cached
        // lookups reflect both temp and pending edits.
        mapCache = MapCache(true, mapEntities.applySmartColors())
    }
}
