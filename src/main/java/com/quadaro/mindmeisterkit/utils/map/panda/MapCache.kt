package com.quadaro.mindmeisterkit.utils.map.panda

import com.quadaro.mindmeisterkit.api.v3.model.MapResponse
import com.quadaro.mindmeisterkit.model.panda.Connection
import com.quadaro.mindmeisterkit.model.panda.Idea
import com.quadaro.mindmeisterkit.model.panda.Map

/**
 * Caches lookups over the ideas of a [MapResponse]: ideas by id, children by parent id,
 * attachment flags and descendant ids. The caches are built lazily and cleared on [update].
 */
@Suppress("UnnecessaryVariable")
class MapCache(
    private val sortByRank: Boolean,
    mapResponse: MapResponse,
) {
    /**
     * Only checked for null: while it is null, buildCaches does nothing, getIdeaById returns null
     * and getChildren returns an empty list.
     */
    private var map: Map? = null
    private var rootIdeas: kotlin.collections.Map<Long, Idea>? = null
    private var ideasById: kotlin.collections.Map<Long, Idea>? = null
    private var childrenByParentId: kotlin.collections.Map<Long, List<Idea>>? = null
    private var hasAttachments: kotlin.collections.Map<Long, Boolean>? = null
    /**
     * Keyed by the id of each direct child of a root idea; each value lists every idea below that
     * child in depth-first pre-order.
     */
    private var descendantIds: kotlin.collections.Map<Long, List<Long>>? = null

    /**
     * Replaced as a whole by update; buildCaches compares it by identity to notice a newer list
     * that arrives during a build.
     */
    private var ideas: List<Idea> = emptyList()
    private var connections: List<Connection> = emptyList()

    init {
        update(mapResponse)
    }

    private fun buildCaches() {
        if (map == null) return

        // Fields are read once into locals so that the check and the build both work from the same
        // snapshot without holding the lock.
        val currentRootIdeas = rootIdeas
        val currentIdeasById = ideasById
        val currentDescendantIds = descendantIds
        val currentChildrenByParentId = childrenByParentId
        val currentHasAttachments = hasAttachments
        val sourceIdeas = ideas

        // The rebuild is all-or-nothing: if any one cache was cleared, all five are rebuilt, and
        // the null ones are then assigned.
        if (currentRootIdeas != null &&
            currentIdeasById != null &&
            currentChildrenByParentId != null &&
            currentDescendantIds != null &&
            currentHasAttachments != null
        ) {
            return
        }

        val rootIdeasMap = mutableMapOf<Long, Idea>()
        val ideasByIdMap = mutableMapOf<Long, Idea>()
        val descendantIdsMap = mutableMapOf<Long, MutableList<Long>>()
        val childrenByParentIdMap = mutableMapOf<Long, List<Idea>>()
        val hasAttachmentsMap = mutableMapOf<Long, Boolean>()

        for (idea in sourceIdeas) {
            if (idea.parentId == null) {
                rootIdeasMap[idea.id] = idea
            }
            ideasByIdMap[idea.id] = idea
            hasAttachmentsMap[idea.id] = idea.attachments.isNotEmpty()

            // Ideas without a parent get no entry here; each child is appended under its parent id
            // in the order of the source list.
            idea.parentId?.let { parentId ->
                addToGroup(keyExtractor = { parentId }, item = idea, map = childrenByParentIdMap)
            }
        }

        // Each parent's list is sorted once, so getChildren returns children in rank order and the
        // descendant lists follow that order too.
        val sortedChildrenByParentIdMap = if (sortByRank) {
            childrenByParentIdMap.mapValues { (_, value) -> value.sortedWith(RankComparator()) }
        } else {
            childrenByParentIdMap
        }

        fun collectDescendantIds(rootIdea: Idea) {
            descendantIdsMap[rootIdea.id] = mutableListOf<Long>()
            // Pre-order walk: for child A with children B and C, where B has child D, A's list
            // becomes [B, D, C].
            fun collectDescendantIdsRecursive(id: Long, descendantList: MutableList<Long>) {
                val children = sortedChildrenByParentIdMap[id]?.toMutableList()?.map { it.id } ?: emptyList()
                for (childId in children) {
                    descendantList.add(childId)
                    collectDescendantIdsRecursive(childId, descendantList)
                }
            }

            collectDescendantIdsRecursive(rootIdea.id, descendantIdsMap[rootIdea.id]!!)
        }

        // This fold collects the direct children of every root idea, not the roots themselves, so
        // descendant lists are built for those children.
        val sortedRootIdeas = rootIdeasMap.values.fold(
            mutableListOf<Idea>(),
            operation = { acc, idea ->
                acc.addAll(sortedChildrenByParentIdMap[idea.id] ?: emptyList())
                acc
            },
        )
        sortedRootIdeas.forEach { idea ->
            collectDescendantIds(idea)
        }

        synchronized(this) {
            // If update swapped in a new ideas list while this build ran, the results are dropped,
            // and the next getter call rebuilds.
            if (ideas !== sourceIdeas) return
            // The null checks keep any cache that another thread has already stored.
            if (rootIdeas == null) rootIdeas = rootIdeasMap
            if (ideasById == null) ideasById = ideasByIdMap
            if (descendantIds == null) descendantIds = descendantIdsMap
            if (childrenByParentId == null) childrenByParentId = sortedChildrenByParentIdMap
            if (hasAttachments == null) hasAttachments = hasAttachmentsMap
        }
    }

    fun getIdeaById(id: Long): Idea? {
        buildCaches()
        return ideasById?.get(id)
    }

    fun getChildren(id: Long): List<Idea> {
        buildCaches()
        return childrenByParentId?.get(id) ?: emptyList()
    }

    /**
     * Clearing under the same lock as the publish step in buildCaches stops a build from writing
     * its results in the middle of a clear.
     */
    fun clearCaches() {
        synchronized(this) {
            rootIdeas = null
            ideasById = null
            childrenByParentId = null
            hasAttachments = null
            descendantIds = null
        }
    }

    /**
     * Replaces the source data, then drops all caches; the rebuild waits until the next
     * getIdeaById or getChildren call.
     */
    fun update(mapResponse: MapResponse) {
        map = mapResponse.map
        ideas = mapResponse.ideas
        connections = mapResponse.connections
        // The theme is read but not applied.
        mapResponse.canvas.theme

        clearCaches()
    }

    /**
     * Copies the existing group and appends the item, so each stored list is a new list in
     * insertion order, and every add costs time linear in the group's size.
     */
    private fun <T> addToGroup(keyExtractor: (T) -> Long, item: T, map: MutableMap<Long, List<T>>) {
        val key = keyExtractor(item)
        val list = mutableListOf<T>()
        list.addAll(map[key] ?: emptyList())
        list.add(item)
        map[key] = list
    }

    /**
     * Each compared element is cast to Idea, so this comparator only works on lists of Idea.
     */
    class RankComparator<T> : Comparator<T> {
        override fun compare(first: T, second: T): Int {
            return compareValues((first as Idea).rank, (second as Idea).rank)
        }
    }
}
