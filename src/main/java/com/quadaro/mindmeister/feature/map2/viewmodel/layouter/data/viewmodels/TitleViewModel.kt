/*
 * Holds a node title's text, typeface, indicator decorations, editing flag and combined block.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels

import app.shapes.Block

data class TitleViewModel(
    val title: CharSequence,
    val typeface: NodeViewModel.Typeface,
    val indicators: List<MapDecoration>,
    val isEditing: Boolean,

    override val block: Block,
) : BlockOwner {
    /**
     * Only passes the other owner's block to setCenterY; no other field is copied.
     */
    fun copyBlockFrom(other: BlockOwner) {
        block.setCenterY(other.block)
    }
}
