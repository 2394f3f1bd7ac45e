/*
 * Turns a node's image fields into a NodeImage, or into null when the node shows nothing. It first
 * resolves the position, then padding on the matching side, then the size. The variant depends on
 * the image source: stored images need an id, tintable icons get a colour resolved from the node,
 * style and theme, and emojis need a token the TokenTransformer recognises.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels

import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.data.model.HexColor
import com.quadaro.mindmeister.data.model.ImagePosition
import com.quadaro.mindmeister.data.model.ImageSource
import com.quadaro.mindmeister.data.model.Layout
import com.quadaro.mindmeister.data.model.isImage
import com.quadaro.mindmeister.data.model.local.NodeEntity
import com.quadaro.mindmeister.data.model.local.ThemeEntityWithStyles
import com.quadaro.mindmeister.data.model.local.rootStyle
import com.quadaro.mindmeister.data.utils.color.SmartColorFactory
import logging.trace
import app.markdown.TokenTransformer
import app.shapes.Block
import app.shapes.Padding

class NodeImageFactory internal constructor(
    private val smartColorFactory: SmartColorFactory,
    private val emojiRepository: TokenTransformer
) {

    fun createImage(
        node: NodeEntity,
        nodeStyle: NodeStyle,
        level: NodeViewModel.Level,
        padding: Float,
        theme: ThemeEntityWithStyles
    ): NodeImage? {
        val position = resolvePosition(node, level)
        val imagePadding = paddingFor(position, padding)
        // A missing width or height means the node has no image, so later steps such as emoji
        // lookup are skipped.
        val size = measureImage(imagePadding, node) ?: return null

        return when (node.imageSource) {
            // A null source is handled like an uploaded or URL image. A missing imageId then
            // throws instead of returning null.
            ImageSource.UPLOADED, ImageSource.URL, null -> NodeImage.Image(
                id = node.imageId ?: error("Image should have id"),
                uri = node.imageURL,
                position = position,
                padding = imagePadding,
                block = size
            )
            ImageSource.TINTABLE -> NodeImage.Icon(
                uri = node.imageURL,
                tint = resolveImageColor(node, nodeStyle, theme),
                position = position,
                padding = imagePadding,
                block = size
            )
            // If the identifier is missing or the transformer has no unicode for it, only a trace
            // is logged and null is returned, so the node is drawn without an image.
            ImageSource.EMOJI -> {
                val emojiToken = node.imageIdentifier
                    ?.let { emojiRepository.unicodeFromEmojiToken(it) }
                if (emojiToken == null) {
                    Log.trace { "Emoji doesn't exist ${node.imageIdentifier}" }
                    null
                } else {
                    NodeImage.Emoji(
                        token = emojiToken,
                        position = position,
                        padding = imagePadding,
                        block = size
                    )
                }
            }
        }
    }

    private fun measureImage(imagePadding: Padding, node: NodeEntity): Block? {
        val width = node.imageWidth.takeIf { it != null } ?: return null
        val height = node.imageHeight.takeIf { it != null } ?: return null
        // Padding grows the block, so for example a 40 by 30 image with horizontal padding 8 has a
        // width of 48.
        return Block(
            width = width + imagePadding.horizontal,
            height = height + imagePadding.vertical
        )
    }

    /**
     * An explicit position on the node always wins. Otherwise a node below the root and its direct
     * children puts a non-image picture at LEFT, and everything else goes at TOP.
     */
    private fun resolvePosition(node: NodeEntity, level: NodeViewModel.Level): ImagePosition {
        if (node.imagePosition != null) {
            return node.imagePosition!!
        }
        return if (level != NodeViewModel.Level.ROOT &&
            level != NodeViewModel.Level.ROOT_CHILD &&
            !node.imageSource.isImage()
        ) {
            ImagePosition.LEFT
        } else {
            ImagePosition.TOP
        }
    }

    /**
     * Each argument is nonzero only for its own position, so at most one side gets padding. For
     * example, LEFT with padding 8 gives Padding(0f, 0f, 8f, 0f).
     */
    private fun paddingFor(imagePosition: ImagePosition, padding: Float): Padding =
        Padding(
            if (imagePosition == ImagePosition.RIGHT) padding else 0f,
            if (imagePosition == ImagePosition.BOTTOM) padding else 0f,
            if (imagePosition == ImagePosition.LEFT) padding else 0f,
            if (imagePosition == ImagePosition.TOP) padding else 0f
        )

    /**
     * Only a root in org chart layout under a smart theme looks past the style, trying the node's
     * own line colour, then the theme's root style, and then the node style. Every other case uses
     * the node style's line colour. The chosen colour goes to SmartColorFactory together with the
     * image colour, the node background and the theme background.
     */
    private fun resolveImageColor(node: NodeEntity, nodeStyle: NodeStyle, theme: ThemeEntityWithStyles): HexColor {
        val lineColor =
            when {
                node.isRoot() && node.layout == Layout.ORG_CHART && theme.isSmart() -> {
                    (node.lineColor ?: theme.rootStyle.lineColor ?: nodeStyle.lineColor)
                }
                theme.isSmart() -> {
                    (nodeStyle.lineColor)
                }
                else -> {
                    (nodeStyle.lineColor)
                }
            }

        return smartColorFactory.resolveColor(
            node.imageColor,
            node.backgroundColor,
            lineColor,
            theme.theme.background.color
        )
    }
}
