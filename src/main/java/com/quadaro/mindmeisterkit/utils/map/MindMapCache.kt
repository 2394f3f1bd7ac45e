package com.quadaro.mindmeisterkit.utils.map

import com.quadaro.mindmeisterkit.database.AppDatabase
import com.quadaro.mindmeisterkit.model.MapTheme
import com.quadaro.mindmeisterkit.model.MindMap
import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.NodeConnector
import com.quadaro.mindmeisterkit.model.extensions.fetchNodeConnectors
import com.quadaro.mindmeisterkit.model.extensions.fetchNodes
import com.quadaro.mindmeisterkit.model.extensions.fetchThemeOrNull

/** Contains certain cached portions of the map data. */
class MindMapCache(
    private val sortChildren: Boolean,
    mindMap: MindMap?
) {
    // "Internal" caches that are not exposed to other classes
    private var nodesById: Map<Long, Node>? = null
    private var childNodesByParentId: Map<Long, List<Node>>? = null
    private var attachmentFlagsById: Map<Long, Boolean>? = null
    private var descendantIdsById: Map<Long, List<Long>>? = null
    private var outgoingConnectorsById: Map<Long, List<NodeConnector>>? = null
    private var incomingConnectorsById: Map<Long, List<NodeConnector>>? = null

    // Caches that are exposed to other classes

    /** source MindMap object to which the cached values correspond */
    var mindMap: MindMap? = mindMap
        private set

    /** Returns all nodes for this map. */
    internal val allNodes: List<Node>
        get() {
            buildNodeCachesIfNeeded()
            // mutableMapOf keeps insertion order, so nodes come back in fetch order, minus deleted
            // ones.
            return nodesById?.values?.toList() ?: emptyList()
        }
    internal var theme: MapTheme? = null
        get() {
            if (mindMap == null) return null
            field?.let { return it }

            // The lock-free read serves the cached theme. Under the lock it is fetched at most
            // once until clearCaches resets it.
            synchronized(this) {
                if (field == null) {
                    field = mindMap?.let { it.fetchThemeOrNull() }
                }
            }
            return field
        }
        private set

    /** Fetch the root node for this map */
    internal val rootNode: Node?
        get() = mindMap?.rootNodeID?.let { getNodeById(it) }

    /**
     * Replaces the source MindMap object and clears all caches
     * @param mindMap the new source MindMap object
     */
    internal fun updateMindMap(mindMap: MindMap) {
        // The map is replaced before the caches are cleared, so the next lazy rebuild reads the
        // new map.
        synchronized(this) {
            this.mindMap = mindMap
            clearCaches()
        }
    }

    /**
     * Get incoming connectors for a given node id
     * @param node the node to get incoming connectors for
     * @return incoming connector objects for a given node id
     */
    internal fun getIncomingConnectors(node: Node): List<NodeConnector> {
        buildNodeConnectorCachesIfNeeded()
        return incomingConnectorsById?.get(node.id) ?: emptyList()
    }

    /**
     * Get outgoing connectors for a given node id
     * @param node the node to get outgoing connectors for
     * @return outgoing connector objects for a given node id
     */
    internal fun getOutgoingConnectors(node: Node): List<NodeConnector> {
        buildNodeConnectorCachesIfNeeded()
        return outgoingConnectorsById?.get(node.id) ?: emptyList()
    }

    /**
     * Get all direct children for a given node
     * @param parent the parent node to get children for
     * @return direct child objects for a given node id
     */
    internal fun getChildren(parent: Node): List<Node> {
        buildNodeCachesIfNeeded()
        return childNodesByParentId?.get(parent.id) ?: emptyList()
    }

    /**
     * Returns the Node object corresponding to an id value of this MindMap instance
     * @param id the id of the Node object to look up
     * @return Node instance or null if not found
     */
    internal fun getNodeById(id: Long): Node? {
        buildNodeCachesIfNeeded()
        return nodesById?.get(id)
    }

    /**
     * Returns the Node object corresponding to a parentNodeID value of this MindMap instance
     * @param id the id of the Node object for which the parent Node object should be looked up
     * @return parent Node instance or null if not found
     */
    internal fun getParentNode(id: Long): Node? {
        val node = getNodeById(id)
        val parentId = node?.parentNodeID ?: return null
        return getNodeById(parentId)
    }

    /**
     * Checks whether a given node has an attachment
     * @param id the id of the Node object to look up
     * @return true if the requested node has an attachment, false otherwise
     */
    internal fun hasAttachment(id: Long): Boolean {
        buildNodeCachesIfNeeded()
        return attachmentFlagsById?.get(id) ?: false
    }

    /**
     * Clears internal and exposable caches
     */
    internal fun clearCaches() {
        synchronized(this) {
            nodesById = null
            childNodesByParentId = null
            attachmentFlagsById = null
            descendantIdsById = null
            outgoingConnectorsById = null
            incomingConnectorsById = null
            // This goes through the private setter. The custom getter fetches the theme again on
            // its next read.
            theme = null
        }
    }

    private fun buildNodeCachesIfNeeded() {
        // Without a source map nothing is built, so lookups give empty lists, null or false.
        val mindMap = mindMap ?: return
        // All four maps must be present. clearCaches nulls them together, so one missing map
        // rebuilds all of them.
        val isBuilt = nodesById != null &&
            childNodesByParentId != null &&
            descendantIdsById != null &&
            attachmentFlagsById != null
        if (isBuilt) return

        val newNodesById = mutableMapOf<Long, Node>()
        val newAttachmentFlagsById = mutableMapOf<Long, Boolean>()
        var newChildNodesByParentId = mutableMapOf<Long, List<Node>>()

        // Holds the node ids of every attachment row in the database, not only this map's.
        val nodesWithAttachment =
            AppDatabase.instance.attachmentDao.all().map { it.nodeID }
        // Deleted nodes are left out of every cache, so they cannot be looked up and never appear
        // as children.
        val allNodes = mindMap.fetchNodes().filter { !it.isDeleted }

        allNodes.forEach { node ->
            newNodesById[node.id] = node
            newAttachmentFlagsById[node.id] = nodesWithAttachment.contains(node.id)
            node.parentNodeID?.let { parentNodeId ->
                newChildNodesByParentId.appendToGroup(node) { parentNodeId }
            }
        }

        // Sort child nodes as required
        if (sortChildren) {
            // sortedWith is stable, so siblings with equal rank keep their fetch order.
            newChildNodesByParentId = newChildNodesByParentId.mapValues { it.value.sortedWith(RankComparator()) }.toMutableMap()
        }

        // Get all nodes tree that have no parent (e.g. root nodes)
        val rootNodeIds = newNodesById.values.filter { n -> n.parentNodeID == null || n.parentNodeID == 0L }
        val allRootChildren = mutableListOf<Node>()
        rootNodeIds.forEach { rootNode ->
            // add the children nodes of the root node
            allRootChildren.addAll(newChildNodesByParentId[rootNode.id] ?: emptyList())
        }

        // Descendants are recorded only for direct children of roots. For root R with child A, and
        // A's children B and C, the entry for A is [B, C], and other ids have no entry.
        val newDescendantsById = mutableMapOf<Long, MutableList<Long>>()
        allRootChildren.forEach { mainChild ->
            newDescendantsById[mainChild.id] = collectDescendantIds(mainChild.id, newChildNodesByParentId)
        }

        // thread-safe to avoid duplication as it may be called simultaneously
        synchronized(this) {
            if (this.mindMap !== mindMap) return
            if (nodesById == null) {
                nodesById = newNodesById
            }
            if (descendantIdsById == null) {
                descendantIdsById = newDescendantsById
            }
            if (childNodesByParentId == null) {
                childNodesByParentId = newChildNodesByParentId
            }
            if (attachmentFlagsById == null) {
                attachmentFlagsById = newAttachmentFlagsById
            }
        }
    }

    private fun buildNodeConnectorCachesIfNeeded() {
        val mindMap = mindMap ?: return
        val isBuilt = outgoingConnectorsById != null && incomingConnectorsById != null
        if (isBuilt) return

        val newOutgoingConnectorsById = mutableMapOf<Long, List<NodeConnector>>()
        val newIncomingConnectorsById = mutableMapOf<Long, List<NodeConnector>>()

        // Each connector is grouped twice: outgoing by fromNodeID and incoming by toNodeID.
        val allConnectors = mindMap.fetchNodeConnectors().filter { !it.isDeleted }
        allConnectors.forEach { mindMapConnector ->
            newOutgoingConnectorsById.appendToGroup(mindMapConnector) { it.fromNodeID }
            newIncomingConnectorsById.appendToGroup(mindMapConnector) { it.toNodeID }
        }

        // thread-safe to avoid duplication as it may be called simultaneously
        synchronized(this) {
            if (this.mindMap !== mindMap) return
            if (outgoingConnectorsById == null) {
                outgoingConnectorsById = newOutgoingConnectorsById
            }
            if (incomingConnectorsById == null) {
                incomingConnectorsById = newIncomingConnectorsById
            }
        }
    }

    /**
     * Depth-first pre-order: each child id is followed by its own descendants. Recursion depth
     * grows with tree depth.
     */
    private fun collectDescendantIds(
        id: Long,
        map: Map<Long, List<Node>>
    ): MutableList<Long> {
        val collectedIds = ArrayList<Long>()
        val children = map[id]
        children?.forEach { child ->
            collectedIds.add(child.id)
            collectedIds.addAll(collectDescendantIds(child.id, map))
        }
        return collectedIds
    }

    /**
     * Each append copies the group into a new list. Lists already stored are never mutated, and
     * insertion order is kept.
     */
    private fun <T> MutableMap<Long, List<T>>.appendToGroup(o: T, keyOf: (T) -> Long) {
        val key = keyOf(o)
        val array = mutableListOf<T>()
        this[key]?.let { array.addAll(it) }
        array.add(o)
        this[key] = array
    }
    /**
     * Orders siblings by ascending rank.
     */
    private class RankComparator : Comparator<Node> {
        override fun compare(o1: Node, o2: Node): Int {
            return compareValues(o1.rank, o2.rank)
        }
    }
}
