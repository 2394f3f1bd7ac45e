/*
 * Paints the background drawable that NodeViewBackground builds for a node. On each bind the view
 * is made visible, its layout params are updated from the NodeViewModel, and its background is
 * replaced with a drawable created from the model's style and block at the screen density.
 */
package com.quadaro.mindmeister.view

import android.content.Context
import android.util.AttributeSet
import app.map.view.MapShapeView
import com.quadaro.mindmeister.feature.map2.view.NodeViewBackground
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeViewModel
import com.quadaro.mindmeister.utils.view.density
import com.quadaro.mindmeister.utils.view.setVisibleOrGone

class NodeShadowView(context: Context, attrs: AttributeSet?) :
    MapShapeView<NodeViewModel>(context, null, 4f, attrs = attrs) {

    companion object {}

    override fun onViewModelBound(viewModel: NodeViewModel) {
        setVisibleOrGone(true)
        updateLayoutParamsWith(this, viewModel)
        background = NodeViewBackground.createDrawable(viewModel.style, density, viewModel.block, true)
    }
}
