package com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels

import app.shapes.Block
import com.quadaro.mindmeister.data.model.HexColor

/**
 * Selection outline drawn around a node; block is the area built by NodeSelectionViewModelFactory.
 */
data class NodeSelectionViewModel(
    /**
     * The width of the selection stroke.
     */
    val strokeWidth: Float,

    /**
     * The color of the selection stroke.
     */
    val strokeColor: HexColor,

    /**
     * The corner radius of the selection rectangle.
     */
    val cornerRadius: Float,

    override val block: Block
) : BlockOwner
