package com.quadaro.mindmeister.feature.map2.usecase

import com.quadaro.mindmeister.data.model.HexColor
import com.quadaro.mindmeister.data.model.Layout
import com.quadaro.mindmeister.data.model.local.NodeEntities
import com.quadaro.mindmeister.data.model.local.ThemeEntityWithStyles

/**
 * Applies smart theme colors to child nodes.
 * Smart colors are automatically assigned to nodes based on their position/rank when:
 * - The theme has isSmart = true
 * - The node's lineColor or backgroundColor has isSmart = true (or is null)
 *
 * Colors are assigned in order based on sorted position (left-side nodes reversed for Mind Map layout).
 */
class SmartThemeColorizer {

    /**
     * Creates a copy of the child nodes list with smart theme colors applied where applicable.
     *
     * @param theme The theme entity containing smart colors
     * @param rootNode The parent node (used for layout-based sorting)
     * @param rootChildNodes The list of all child nodes to potentially colorize
     * @return A new list with smart colors applied to nodes that have smart color styling
     */
    fun applySmartColors(
        theme: ThemeEntityWithStyles,
        rootNode: NodeEntities,
        rootChildNodes: List<NodeEntities>,
    ): List<NodeEntities> {
        // A non-smart theme returns the same list, neither copied nor re-sorted.
        if (!theme.isSmart()) return rootChildNodes

        // Find nodes that have smart line or background colors (or null colors)
        val smartColorChildren = rootChildNodes.filter { nodeEntry ->
            nodeEntry.node.lineColor.hasSmartColor() || nodeEntry.node.backgroundColor.hasSmartColor()
        }

        // Nodes that keep their own colors
        val otherChildren = rootChildNodes.subtract(smartColorChildren.toSet())

        // Apply smart colors in sorted order
        val coloredChildren = sortChildrenByLayout(smartColorChildren, rootNode)
            .mapIndexed { idx, nodeEntry ->
                // Cycle through available smart colors
                val index = idx.mod(theme.smartColors.size)
                // Colors cycle by sorted position. With 3 smart colors, the 4th and 5th nodes get
                // colors 0 and 1. isSmart = true keeps an assigned color replaceable on later
                // passes.
                val smartColor = theme.smartColors[index]
                    .copy(isSmart = true)

                // Line and background are decided separately from the original node. The
                // background copy starts from n, so both changes survive.
                val n = if (theme.hasSmartLineColor(nodeEntry.node, true)) {
                    nodeEntry.node.copy(lineColor = smartColor)
                } else {
                    nodeEntry.node
                }

                val node = if (theme.hasSmartBackgroundColor(nodeEntry.node, true)) {
                    n.copy(backgroundColor = smartColor)
                } else {
                    n
                }

                nodeEntry.copy(node = node)
            }

        // Output is re-sorted by rank, so layout order only decides which color each node gets.
        return (coloredChildren + otherChildren).sortedBy { it.rank }
    }

    /**
     * Sorts child nodes based on the parent's layout type.
     */
    fun sortChildrenByLayout(
        childNodes: List<NodeEntities>,
        parent: NodeEntities,
    ): List<NodeEntities> {
        // Without a layout the order stays unchanged
        val layout = parent.node.layout ?: return childNodes

        // The when has no else, so every new Layout value needs its own branch here.
        return when (layout) {
            // For Mind Map, nodes on the left are sorted in reverse order
            Layout.MIND_MAP -> {
                // Right side by ascending rank, then left side by descending rank. Right 1,3 and
                // left 2,4 give 1,3,4,2.
                val leftSideNodes = childNodes
                    .filter { isOnLeft2(it) }
                    .sortedByDescending { it.rank }
                    .toSet()
                // subtract returns a Set, so equal entries appear only once.
                val rightSideNodes = childNodes.subtract(leftSideNodes)
                    .sortedBy { it.rank }
                rightSideNodes + leftSideNodes
            }

            // For Org Chart or List, sort by rank normally
            Layout.ORG_CHART,
            Layout.LIST,
            -> childNodes.sortedBy { it.rank }
        }
    }

    /**
     * Checks if a color is smart or not set.
     */
    fun HexColor?.hasSmartColor(): Boolean = this?.isSmart ?: true
}
