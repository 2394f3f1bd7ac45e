package com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels

import app.shapes.Block

/**
 * Interface for each class that needs [Block] - dynamic object used for layouting and drawing.
 */
interface BlockOwner {
    /**
     * Layout and drawing read this model's size and position through this block.
     */
    val block: Block
}
