package app.layouter.line

import com.quadaro.mindmeister.data.model.Layout
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.line.LineDrawingType
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeViewModel

/**
 * Determines the [LineDrawingType] for a connection between a parent node and a child node.
 * The type of line dictates how the connecting line is drawn.
 *
 * The resolution follows a specific priority order:
 * 1.  **ROOT_CHILD**: If the parent is the root and it has a mind map layout, or if it's the root
 *     and the child is a free node, it uses this special line type.
 * 2.  **FREE_NODE**: If the child is a free node, it uses this type.
 * 3.  **MIND_MAP**: Used when the parent has a mind map layout, and as the fallback for any other layout.
 * 4.  **ORG_CHART**: Used when the parent has an organizational chart layout.
 * 5.  **LIST**: Used when the parent has a list layout.
 */
class LineTypeResolver {
    /**
     * Resolves the [LineDrawingType] for a line connecting a parent and a child node.
     *
     * @param parent The parent [NodeViewModel].
     * @param child The child [NodeViewModel].
     * @return The determined [LineDrawingType] for the connection.
     */
    fun resolveLineType(parent: NodeViewModel, child: NodeViewModel): LineDrawingType =
        when {
            // A root node with a MIND_MAP layout, or a root node connecting to a free node,
            // has a special ROOT_CHILD type of line.
            (parent.isRoot && parent.layout == Layout.MIND_MAP) || (parent.isRoot && child.isFree) -> LineDrawingType.ROOT_CHILD
            // A free node uses the FREE_NODE line type.
            child.isFree -> LineDrawingType.FREE_NODE
            // Otherwise, the line type is determined by the parent's layout.
            else -> when (parent.layout) {
                // Reached only when the parent is not a mind-map root and the child is not a free
                // node. A root with another layout still lands here, so a root with ORG_CHART and
                // a regular child gets ORG_CHART.
                Layout.MIND_MAP -> LineDrawingType.MIND_MAP
                Layout.ORG_CHART -> LineDrawingType.ORG_CHART
                // Any layout not listed falls through to MIND_MAP, so a new Layout value draws
                // mind-map lines until it is mapped here.
                Layout.LIST -> LineDrawingType.LIST
                else -> LineDrawingType.MIND_MAP
            }
        }
}
