package com.quadaro.mindmeister.feature.map2.viewmodel.layouter

import app.shapes.PrecomputedText
import com.quadaro.mindmeister.data.model.local.NodeEntity
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeStyle
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeViewModel

/**
 * Text Layout Provider.
 *
 * The implementation of this class is responsible for the text layout in the [NodeViewModel].
 */
interface TextLayoutProvider {

    /**
     * Prepare a text layout for the specific model and layout.
     */
    fun measureNodeText(
        nodeEntity: NodeEntity,
        styleViewModel: NodeStyle,
        typeface: NodeViewModel.Typeface,
        isEditing: Boolean
    ): PrecomputedText
}
