/*
 * Builds the list of small badges shown with a node, each holding the node's localId, a Block size
 * and the shared insets. layoutItems calls one helper per badge kind. Attachments and comments get
 * a count text and a measured width once there are two or more. Single items, notes and tasks
 * reuse defaultBlock. Every size comes from four resource floats that are read when the layouter
 * is constructed.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels

import app.shapes.Block
import app.shapes.Padding
import com.quadaro.mindmeister.DrawableIds
import com.quadaro.mindmeister.data.model.local.NodeEntities
import com.quadaro.mindmeister.feature.map2.view.TextMeasurer
import com.quadaro.mindmeister.utils.ResourceProvider

/**
 * Responsible for measuring node decorations
 */
class NodeDecorationLayouter(
    private val textMeasurer: TextMeasurer,
    resourceHelper: ResourceProvider
) {
    /**
     * These are read once, at construction. Every block below is built from these four values.
     */
    private val blockWidth = resourceHelper.getFloat(DrawableIds.drawableEleventh)
    private val verticalSpacing = resourceHelper.getFloat(DrawableIds.drawableFourteenth)
    private val insets = Padding(resourceHelper.getFloat(DrawableIds.drawableThirteenth))
    private val lineSpacing = resourceHelper.getFloat(DrawableIds.drawableTwelfth)


    /**
     * 1 Comment -> Comment icon
     * 2 Comments -> "2" + Comment icon
     * ...
     */
    private fun commentItem(nodeEntities: NodeEntities): MapDecoration.Comment? =
        when (val comments = nodeEntities.comments.size) {
            // No comments gives null, which listOfNotNull in layoutItems then drops.
            0 -> null
            // A single comment carries no count text and uses the default block.
            1 -> MapDecoration.Comment(nodeEntities.localId, block = defaultBlock, padding = insets)
            else -> {
                // For 12 comments the text is "12". The block width is the measured text width
                // plus verticalSpacing plus lineSpacing, and the height stays blockWidth.
                val commentsCount = comments.toString()
                val height = measureBadgeHeight(commentsCount)

                MapDecoration.Comment(
                    nodeEntities.localId,
                    commentsCount,
                    Block(height = blockWidth, width = height),
                    padding = insets
                )
            }
        }

    private fun attachmentItem(nodeEntities: NodeEntities): MapDecoration.Attachment? =
        when (val attachments = nodeEntities.attachments.size) {
            // Same rule as for comments: none gives null, one gives an untexted default block, and
            // two or more give a counted badge.
            0 -> null
            1 ->
                MapDecoration.Attachment(
                    nodeEntities.localId,
                    block = defaultBlock,
                    padding = insets
                )
            else -> {
                val attachmentCount = attachments.toString()
                val height = measureBadgeHeight(attachmentCount)

                MapDecoration.Attachment(
                    nodeEntities.localId,
                    Block(height = blockWidth, width = height),
                    padding = insets,
                    text = attachmentCount
                )
            }
        }

    /**
     * The order is fixed: attachments, comments, note, task. Null entries are left out, so a node
     * with none of them gives an empty list. Note and task appear whenever their field is
     * non-null, whatever its content.
     */
    fun layoutItems(nodeEntities: NodeEntities): List<MapDecoration> {
        return listOfNotNull(
            attachmentItem(nodeEntities),
            commentItem(nodeEntities),
            nodeEntities.node.note?.let { MapDecoration.Note(nodeEntities.localId, defaultBlock, insets) },
            nodeEntities.node.taskUrl?.let { MapDecoration.Task(nodeEntities.localId, defaultBlock, insets) }
        )
    }

    /**
     * The result is a horizontal extent: both callers pass it as the block's width.
     */
    private fun measureBadgeHeight(count: String) =
        textMeasurer.measure(count).width + verticalSpacing + lineSpacing

    /**
     * This is a getter, so each call constructs a new Block and no two badges share one instance.
     */
    private val defaultBlock: Block
        get() = Block(height = blockWidth, width = verticalSpacing)
}
