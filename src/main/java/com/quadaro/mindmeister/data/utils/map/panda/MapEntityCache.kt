/*
 * Indexes a mind map's node list by id and by parent, building those indexes lazily on the first
 * node query and reusing them afterwards. The theme is returned as given, while findNode,
 * getChildNodes and getRootNode each trigger the one-time build first, so callers need no setup
 * call. Child lists keep input order unless rank sorting is enabled.
 */
package com.quadaro.mindmeister.data.utils.map.panda

import com.quadaro.mindmeister.data.model.local.MapEntities
import com.quadaro.mindmeister.data.model.local.MapEntity
import com.quadaro.mindmeister.data.model.local.NodeEntities
import com.quadaro.mindmeister.data.model.local.ThemeEntityWithStyles
import com.quadaro.mindmeister.data.model.local.getRoot

class MapEntityCache(
    private val subNodesSortedByRank: Boolean,
    mapEntities: MapEntities
) {

    private val map: MapEntity = mapEntities.map
    private val theme: ThemeEntityWithStyles = mapEntities.theme
    private val rootNodeId: Long = mapEntities.nodes.getRoot().node.localId
    private var nodes: List<NodeEntities> = mapEntities.nodes
    /**
     * Both stay null until the first build; their being set is what marks the caches as built and
     * makes later calls return early.
     */
    private var nodesByParentId: Map<Long, List<NodeEntities>>? = null
    private var descendantIdsByNodeId: Map<Long, List<Long>>? = null
    private lateinit var nodesById: Map<Long, NodeEntities>

    private fun buildNodeCachesIfNeeded() {
        if (nodesByParentId != null && descendantIdsByNodeId != null) return

        val nodesById = linkedMapOf<Long, NodeEntities>()
        val descendantIdsByNodeId = linkedMapOf<Long, List<Long>>()
        var nodesByParentId: MutableMap<Long, List<NodeEntities>> = linkedMapOf()
        nodes.forEach { nodeEntity ->
            val node = nodeEntity.node
            nodesById[node.localId] = nodeEntity
            // Parentless nodes, such as the root, still go into nodesById but get no entry as
            // anyone's child.
            val parentId = node.localParentId ?: return@forEach
            addToKeyedList({ parentId }, nodeEntity, nodesByParentId)
        }

        // sortedBy is stable, so sibling nodes with equal rank keep their input order.
        if (subNodesSortedByRank) {
            val sortedNodesByParentId = linkedMapOf<Long, List<NodeEntities>>()
            nodesByParentId.forEach { (parentId, childNodes) ->
                sortedNodesByParentId[parentId] = childNodes.sortedBy { it.node.rank }
            }
            nodesByParentId = sortedNodesByParentId
        }

        // Only the root's direct children get a descendant list; each list holds every id below
        // that child, not the child itself.
        nodesByParentId[rootNodeId]
            .orEmpty()
            .forEach { rootChild ->
                descendantIdsByNodeId[rootChild.node.localId] = collectDescendantIds(
                    parentNodeId = rootChild.node.localId,
                    validNodesByParentId = nodesByParentId
                )
            }

        this.nodesById = nodesById.toMap()
        if (this.descendantIdsByNodeId == null) {
            this.descendantIdsByNodeId = descendantIdsByNodeId
        }
        if (this.nodesByParentId == null) {
            this.nodesByParentId = nodesByParentId
        }
    }

    /**
     * Returns descendants depth-first, each child followed by its own subtree: if A has children B
     * and C, and B has child D, the result for A is [B, D, C]. A parent with no entry in the map
     * yields an empty list.
     */
    private fun collectDescendantIds(
        parentNodeId: Long,
        validNodesByParentId: Map<Long, List<NodeEntities>>
    ): List<Long> {
        val descendantIds = mutableListOf<Long>()
        validNodesByParentId[parentNodeId]
            ?.map { it.node.localId }
            ?.forEach { childNodeId ->
                descendantIds.add(childNodeId)
                descendantIds.addAll(
                    collectDescendantIds(
                        parentNodeId = childNodeId,
                        validNodesByParentId = validNodesByParentId
                    )
                )
            }
        return descendantIds
    }

    /**
     * Replaces the stored list with a fresh copy plus the value, so lists stored earlier are never
     * mutated and insertion order is kept.
     */
    private fun <T> addToKeyedList(
        keyClosure: (T) -> Long,
        value: T,
        valuesByKey: MutableMap<Long, List<T>>
    ) {
        val key = keyClosure(value)
        val newValue = mutableListOf<T>()
        newValue.addAll(valuesByKey[key].orEmpty())
        newValue.add(value)
        valuesByKey[key] = newValue
    }

    fun getTheme(): ThemeEntityWithStyles {
        return theme
    }

    fun findNode(nodeId: Long): NodeEntities? {
        buildNodeCachesIfNeeded()
        return nodesById[nodeId]
    }

    fun getChildNodes(parentNodeId: Long): List<NodeEntities> {
        buildNodeCachesIfNeeded()
        // Unknown ids and leaf nodes both give an empty list instead of null.
        return nodesByParentId?.get(parentNodeId).orEmpty()
    }

    fun getRootNode(): NodeEntities {
        buildNodeCachesIfNeeded()
        return nodesById[rootNodeId] ?: error("No root node found")
    }
}
