/*
 * Holds one node indicator's kind, optional text and margin, and maps the kind to the drawable
 * icon the layout should draw.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels

import androidx.annotation.DrawableRes
import com.quadaro.mindmeister.R
import layout.LayoutItem

data class NodeIndicatorViewModel(private val type: Type, private val text: String?, private val margin: Int = 6) : LayoutItem() {

    enum class Type {
        ATTACHMENT,
        COMMENT,
        NOTE
    }

    @DrawableRes
    fun getIconRes(): Int {
        // The when covers every Type, so a new constant will not compile until it gets an icon
        // here.
        return when (type) {
            Type.ATTACHMENT -> R.drawable.ic_node_indicator_attachments
            Type.COMMENT -> R.drawable.ic_node_indicator_comments
            Type.NOTE -> R.drawable.ic_node_indicator_notes
        }
    }

    fun getMargin(): Int = margin

    fun getText(): String? = text

    fun getType(): Type = type
}
