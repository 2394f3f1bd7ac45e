/*
 * Stores how one mind-map node is drawn as a Room row that is deleted together with its Node. A
 * style is filled in one of two ways: from server StyleData, where colors pass through a
 * ColorConverter and integer codes become enums, or by copying a theme default chosen by the
 * node's depth. equals and hashCode compare only the visual fields and skip id, onlineID and
 * nodeID, so styles on different nodes that look the same are equal. Each nested enum turns an
 * integer code back into a value and falls back to a default for codes it doesn't know.
 */
package com.quadaro.mindmeisterkit.model

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import color.ColorConverter
import com.quadaro.mindmeisterkit.changes.data.StyleData
import com.quadaro.mindmeisterkit.model.extensions.fetchOtherNodesNodeStyle
import com.quadaro.mindmeisterkit.model.extensions.fetchRootChildrenNodeStyle
import com.quadaro.mindmeisterkit.model.extensions.fetchRootNodeStyle

/**
 * With CASCADE, deleting a Node row also deletes its style row. Because nodeID is nullable, a
 * style can exist without a node, since SQLite does not check foreign keys whose value is NULL.
 */
@Entity(foreignKeys = [(ForeignKey(entity = Node::class,
        parentColumns = arrayOf("id"),
        childColumns = arrayOf("nodeID"),
        onDelete = ForeignKey.CASCADE))])
class NodeStyle : AutoIncrementable {

    /**
     * Internal ID
     */
    @PrimaryKey(autoGenerate = true)
    override var id: Long = 0

    /**
     * The online unique ID
     */
    var onlineID: Long? = null

    /**
     * The `id` of the [Node] this style is linked to
     */
    var nodeID: Long? = null

    /**
     * background color in 8-digit hex number (`#AARRGGBB`) like produces by [android.graphics.Color]
     */
    var backgroundColor: Int? = null

    /**
     * Background gradient
     */
    var backgroundGradient: BackgroundGradient = BackgroundGradient.NONE

    /**
     * border color in 8-digit hex number (`#AARRGGBB`) like produces by [android.graphics.Color]
     */
    var borderColor: Int? = null

    /**
     * Border style like squared, rounded, total rounded
     */
    var borderStyle: BorderStyle = BorderStyle.SQUARED

    /**
     * Font color in 8-digit hex number (`#AARRGGBB`) like produces by [android.graphics.Color]
     */
    var fontColor: Int? = null

    // The default MEDIUM matches server value 120 and text size 16.
    var fontSize: FontSize = FontSize.MEDIUM

    // updateWith sets these from StyleData, where a null italic becomes false.
    var isBold: Boolean = false
    var isItalic: Boolean = false

    /**
     * If a shadow should be added
     */
    var hasBoxShadow: Boolean = false

    /**
     * The color to use in case of a selection/filter
     * background color in 8-digit hex number (`#AARRGGBB`) like produces by [android.graphics.Color]
     */
    var selectedColor: Int? = null

    // Only the ten visual fields are compared, so two rows with different id, onlineID or nodeID
    // are equal when they look the same.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NodeStyle) return false

        return backgroundColor == other.backgroundColor
                && borderColor == other.borderColor
                && borderStyle == other.borderStyle
                && fontColor == other.fontColor
                && fontSize == other.fontSize
                && isBold == other.isBold
                && isItalic == other.isItalic
                && hasBoxShadow == other.hasBoxShadow
                && backgroundGradient == other.backgroundGradient
                && selectedColor == other.selectedColor
    }

    // Hashes the same ten fields as equals, with a factor of 31 and 0 for null colors, so equal
    // styles get equal hashes. Int overflow wraps around without error.
    override fun hashCode() = (((((((((31 + (backgroundColor?.hashCode() ?: 0)) * 31 + backgroundGradient.hashCode()) * 31 + isBold.hashCode()) * 31 + (borderColor?.hashCode() ?: 0)) * 31 + borderStyle.hashCode()) * 31 + hasBoxShadow.hashCode()) * 31 + (fontColor?.hashCode() ?: 0)) * 31 + fontSize.hashCode()) * 31 + isItalic.hashCode()) * 31 + (selectedColor?.hashCode() ?: 0)


    /**
     * Update this [NodeStyle] with the values of another [NodeStyle].
     */
    fun update(nodeStyle: NodeStyle) {
        // Copies only the visual fields. id, onlineID and nodeID keep their values, so the row
        // stays linked to its own node.
        backgroundColor = nodeStyle.backgroundColor
        borderColor = nodeStyle.borderColor
        borderStyle = nodeStyle.borderStyle
        fontColor = nodeStyle.fontColor
        fontSize = nodeStyle.fontSize
        isBold = nodeStyle.isBold
        isItalic = nodeStyle.isItalic
        hasBoxShadow = nodeStyle.hasBoxShadow
        backgroundGradient = nodeStyle.backgroundGradient
        selectedColor = nodeStyle.selectedColor
    }

    /**
     * Update this NodeStyle with a [StyleData], converting its colors with the [colorConverter].
     */
    fun updateWith(styleData: StyleData, colorConverter: ColorConverter) {
        // Unlike update, this also overwrites onlineID. A color is converted only when present,
        // and a null color stays null. selectedColor is not set here and keeps its previous value.
        onlineID = styleData.id
        backgroundColor = styleData.backgroundColor?.let { colorConverter.convert(it) }
        borderColor = styleData.borderColor?.let { colorConverter.convert(it) }
        fontColor = styleData.color?.let { colorConverter.convert(it) }
        // Unknown codes fall back to defaults: borders to SQUARED, gradients to NONE. The font
        // size is placed into a bucket, so 130 becomes LARGE.
        borderStyle = BorderStyle.fromValue(styleData.boxStyle)
        fontSize = FontSize.fromValue(styleData.fontSize)
        isBold = styleData.bold
        isItalic = styleData.italic ?: false
        hasBoxShadow = styleData.boxShadow
        backgroundGradient = BackgroundGradient.fromValue(styleData.gradient)
    }


    //region ENUMS
    enum class BackgroundGradient(val value: Int) {
        /**
         * value is the integer code exchanged with StyleData.
         */
        NONE(0),
        LIGHT(1),
        STRONG(2),
        GLOSSY(3);

        companion object {
            @JvmStatic
            fun fromValue(value: Int): BackgroundGradient {
                // Searches the entries one by one, so fromValue(5) returns NONE.
                return values().find { it.value == value } ?: NONE
            }
        }
    }

    // The integer codes match StyleData.boxStyle. An unknown code becomes SQUARED.
    enum class BorderStyle(val value: Int) {
        SQUARED(0),
        ROUNDED(1),
        TOTAL_ROUNDED(2);

        companion object {
            @JvmStatic
            fun fromValue(value: Int): BorderStyle {
                return values().find { it.value == value } ?: SQUARED
            }
        }
    }

    // No integer is stored on the entries. getValue and fromValue convert to and from the server's
    // size scale.
    enum class FontSize {
        SMALL,
        MEDIUM,
        LARGE;

        /**
         * Text size used for each level: 13, 16 or 20.
         */
        fun getTextSize(): Int {
            return when (this) {
                FontSize.SMALL -> 13
                FontSize.MEDIUM -> 16
                FontSize.LARGE -> 20
            }
        }

        /**
         * Returns server-scale values. Passing them back through fromValue gives the same entry
         * again.
         */
        fun getValue(): Int {
            return when (this) {
                FontSize.SMALL -> 100
                FontSize.MEDIUM -> 120
                FontSize.LARGE -> 150
            }
        }

        companion object {
            /**
             * Only exactly 120 counts as MEDIUM. For example, 110 or 0 becomes SMALL, and 121
             * becomes LARGE.
             */
            fun fromValue(size: Int): FontSize {
                return when {
                    size < 120 -> FontSize.SMALL
                    size > 120 -> FontSize.LARGE
                    else -> FontSize.MEDIUM
                }
            }
        }
    }

    //endregion

    companion object {
        /**
         * The new style has id 0 and nodeID null until the caller assigns them.
         */
        @JvmStatic
        fun create(styleData: StyleData, colorConverter: ColorConverter): NodeStyle {
            return NodeStyle().apply { updateWith(styleData, colorConverter) }
        }

        /**
         * Level 0 is the root, level 1 is the root's children, and any other level, including a
         * negative one, uses the other-nodes style. A passed override takes precedence over the
         * theme's style.
         */
        @JvmStatic
        fun create(mapTheme: MapTheme,
                   level: Int,
                   rootNodeStyle: NodeStyle? = null,
                   rootChildrenNodeStyle: NodeStyle? = null,
                   otherNodeStyle: NodeStyle? = null): NodeStyle {
            return NodeStyle().apply {
                // update copies the values into a new object, so editing the result later does not
                // change the override or the theme's style.
                update(when (level) {
                    0 -> rootNodeStyle ?: mapTheme.fetchRootNodeStyle()
                    1 -> rootChildrenNodeStyle ?: mapTheme.fetchRootChildrenNodeStyle()
                    else -> otherNodeStyle ?: mapTheme.fetchOtherNodesNodeStyle()
                })
            }
        }
    }
}
