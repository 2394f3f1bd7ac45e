package cache

import com.quadaro.mindmeister.data.model.local.MapEntities
import com.quadaro.mindmeister.data.model.local.NodeEntities
import com.quadaro.mindmeister.data.model.local.ThemeEntityWithStyles
import com.quadaro.mindmeister.data.model.local.getRoot

/**
 * Lookups into one emission of a map's entities: nodes by local id and children by parent id,
 * built once on first use. With [sortChildren], children come in rank order.
 */
class MapCache(
    private val sortChildren: Boolean,
    private val mapEntities: MapEntities,
) {
    private val nodesById: Map<Long, NodeEntities> by lazy { mapEntities.nodes.associateBy { it.localId } }

    private val childrenByParentId: Map<Long?, List<NodeEntities>> by lazy {
        mapEntities.nodes.groupBy { it.localParentId }.mapValues { (_, children) ->
            if (sortChildren) children.sortedBy { it.rank } else children
        }
    }

    fun theme(): ThemeEntityWithStyles = mapEntities.theme

    /** Throws NoSuchElementException when the map has no root node. */
    fun root(): NodeEntities = mapEntities.nodes.getRoot()

    fun node(nodeId: Long): NodeEntities? = nodesById[nodeId]

    fun children(parentNodeId: Long): List<NodeEntities> = childrenByParentId[parentNodeId] ?: emptyList()
}
