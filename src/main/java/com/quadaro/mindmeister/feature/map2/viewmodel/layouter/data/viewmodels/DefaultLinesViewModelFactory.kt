/*
 * Groups one or more LineViewModels that start at a node into a LinesViewModel sharing a single
 * bounding block. createLines wraps just the parent line for a shadow node and passes it through
 * buildLines, which pads each line's bounds, merges them, and stamps the merged block back onto
 * every line.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels

import app.shapes.Block
import app.shapes.Padding

internal class DefaultLinesViewModelFactory(
    private val lineViewModelFactory: LineViewModelFactory,
) : LinesViewModelFactory {

    override fun createLines(
        shadow: NodeViewModel,
        parent: NodeViewModel,
    ): LinesViewModel {
        val parentLineViewModel = lineViewModelFactory.createParentLine(
            child = shadow,
            parent = parent,
        )

        // The list here always holds one line, so buildLines cannot return null at this point.
        return buildLines(shadow.nodeId, listOf(parentLineViewModel))
            ?: error("Has to exist at this point")
    }

    override fun buildLines(
        fromNodeId: Long,
        lineViewModels: List<LineViewModel>,
    ): LinesViewModel? {
        if (lineViewModels.isEmpty()) return null

        // build a common bounding box for all lines
        val lineBlocks = lineViewModels.map { line ->
            val padding = Padding.uniform(line.strokeWidth / 2)
            return@map Block.boundsOfLine(line.line, padding)
        }
        val blockAsOfAllLines = Block.enclosingBlock(lineBlocks)

        // Every line gets the same merged block so all of them share one coordinate frame with the
        // group.
        return LinesViewModel(
            fromNodeId = fromNodeId,
            lines = lineViewModels.map { it.withBlock(blockAsOfAllLines) },
            block = blockAsOfAllLines,
        )
    }
}
