/*
 * Caches one map's nodes and hands out its theme, root node, nodes by id, ordered children and
 * tasks. The constructor only stores the node list and the root id. The first node query builds
 * the lookup maps in one pass: nodes by id, children grouped by parent (ordered by rank when
 * sortByRank is set), descendants and an attachment flag per node. Tasks are loaded per node from
 * the repository on first request and kept in a concurrent map.
 */
package com.quadaro.mindmeisterkit.utils.map.panda

import com.quadaro.mindmeisterkit.model.panda.local.MapEntities
import com.quadaro.mindmeisterkit.model.panda.local.NodeEntity
import com.quadaro.mindmeisterkit.model.panda.local.TaskEntity
import com.quadaro.mindmeisterkit.model.panda.local.ThemeEntityWithStyles
import com.quadaro.mindmeisterkit.model.panda.local.getRoot
import com.quadaro.mindmeisterkit.repository.panda.TaskEntityRepository
import kotlinx.coroutines.runBlocking
import java.util.concurrent.ConcurrentHashMap

internal class MapEntityCache(
    private val sortByRank: Boolean,
    private val taskEntityRepository: TaskEntityRepository,
    mapEntities: MapEntities,
) {
    val theme: ThemeEntityWithStyles
    private val rootId: Long
    private var nodes: List<NodeEntity> = emptyList()
    private var childrenByParent: Map<Long, List<NodeEntity>>? = null
    private var hasAttachments: Map<Long, Boolean>? = null
    private var taskCache: MutableMap<Long, TaskEntity> = ConcurrentHashMap()
    private lateinit var nodesById: Map<Long, NodeEntity>
    private var descendantIds: Map<Long, List<Long>>? = null

    init {
        val map = mapEntities.map
        theme = mapEntities.theme
        rootId = mapEntities.nodes.getRoot().localId
        nodes = mapEntities.nodes
    }

    fun getRootNode(): NodeEntity {
        buildNodeCachesIfNeeded()

        // Throws if the root id found at construction is not among the cached nodes.
        return nodesById[rootId] ?: throw IllegalStateException("No root node found")
    }

    private fun buildNodeCachesIfNeeded() {
        // The nullable caches serve as the "already built" flag; nodesById is assigned in the same
        // pass as these three.
        if (childrenByParent != null && descendantIds != null && hasAttachments != null) {
            return
        }

        val nodesById = mutableMapOf<Long, NodeEntity>()
        val descendantIds = mutableMapOf<Long, List<Long>>()
        var childrenByParent = mutableMapOf<Long, List<NodeEntity>>()
        val hasAttachments = mutableMapOf<Long, Boolean>()

        nodes.forEach { node ->
            nodesById[node.localId] = node
            hasAttachments[node.localId] = node.numberOfAttachments > 0

            // Parentless nodes, such as the root, are indexed by id but belong to no child group.
            val parentId = node.localParentId ?: return@forEach
            childrenByParent.appendToGroup({ parentId }, node)
        }

        if (sortByRank) {
            childrenByParent = childrenByParent
                .mapValues {
                    // Sorting happens after grouping, so each parent's children are ordered among
                    // themselves only.
                    it.value.sortedWith { a, b ->
                        compareValues(a.rank, b.rank)
                    }
                }
                .toMutableMap()
        }

        // Build descendant map
        childrenByParent[rootId]?.forEach {
            // Only the root's direct children get entries. For root R → A, with A → B, C and B →
            // D, A maps to [B, D, C].
            descendantIds[it.localId] = collectDescendantIds(it.localId, childrenByParent)
        }

        this.nodesById = nodesById.toMap()
        if (this.descendantIds == null) {
            this.descendantIds = descendantIds
        }
        if (this.childrenByParent == null) {
            this.childrenByParent = childrenByParent
        }
        if (this.hasAttachments == null) {
            this.hasAttachments = hasAttachments
        }
    }

    private fun collectDescendantIds(
        nodeId: Long,
        childrenMap: Map<Long, List<NodeEntity>>,
    ): List<Long> {
        // Walks depth-first, adding each child before its own subtree.
        val result = mutableListOf<Long>()
        val children = childrenMap[nodeId]
        children?.forEach { child ->
            result.add(child.localId)
            result.addAll(collectDescendantIds(child.localId, childrenMap))
        }
        return result
    }

    private fun <T> MutableMap<Long, List<T>>.appendToGroup(
        key: (T) -> Long,
        element: T,
    ) {
        val keyId = key(element)
        // Each append copies the existing group into a new list, so stored groups are never
        // mutated in place.
        val list = mutableListOf<T>().apply {
            addAll(this@appendToGroup[keyId] ?: emptyList())
            add(element)
        }
        put(keyId, list)
    }

    fun getNodeById(id: Long): NodeEntity? {
        buildNodeCachesIfNeeded()
        return nodesById[id]
    }

    fun getChildren(id: Long): List<NodeEntity> {
        buildNodeCachesIfNeeded()
        return childrenByParent?.get(id) ?: emptyList()
    }

    fun getTask(nodeId: Long): TaskEntity? {
        // The cache is read without the lock, and only a miss takes it. The lookup then blocks the
        // calling thread. A null result is not cached, so the repository is asked again on the
        // next call.
        return taskCache[nodeId] ?: synchronized(this) {
            var taskEntity: TaskEntity? = null
            runBlocking {
                taskEntity = taskEntityRepository.getTaskByNodeId(nodeId)
            }
            taskEntity?.let { taskCache[nodeId] = it }
            taskEntity
        }
    }
}
