/*
 * Style payload serialized through Gson that either takes each field directly or is filled from a
 * NodeStyle. The secondary constructor turns each colour into a hex string with ColorConverter.
 */
package com.quadaro.mindmeisterkit.changes.data

import com.quadaro.mindmeisterkit.model.NodeStyle
import com.google.gson.annotations.Expose
import color.ColorConverter

data class StyleData(
    @Expose
    val id: Long?, // Online ID of the style
    @Expose
    var fonts: List<FontData>,

    @Expose
    var fontSize: Int,
    @Expose
    var boxStyle: Int,

    @Expose
    var color: String?,
    @Expose
    var backgroundColor: String?,
    @Expose
    var borderColor: String?,
    @Expose
    var bold: Boolean,
    @Expose
    var italic: Boolean?,
    @Expose
    var gradient: Int,
    @Expose
    var boxShadow: Boolean,
    @Expose
    var borderWidth: Int,
    @Expose
    var name: String?
) {
    /**
     * A missing onlineID becomes -1, fonts start empty, borderWidth is 0 and name is empty; a
     * colour stays null when the NodeStyle has none, because let runs only on non-null values.
     */
    constructor(style: NodeStyle) : this(
        style.onlineID ?: -1,
        listOf(),
        style.fontSize.getValue(),
        style.borderStyle.value,
        style.fontColor?.let { ColorConverter.toHexString(it.toInt()) },
        style.backgroundColor?.let { ColorConverter.toHexString(it.toInt()) },
        style.borderColor?.let { ColorConverter.toHexString(it.toInt()) },
        style.isBold,
        style.isItalic,
        style.backgroundGradient.value,
        style.hasBoxShadow,
        0,
        ""
    )
}
