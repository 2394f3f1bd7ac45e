/*
 * Draws a node's selection border. Each time a NodeSelectionViewModel is bound, the view becomes
 * visible and gets a new rectangular drawable whose corner radius and stroke come from the view
 * model in dp, scaled by the screen density.
 */
package com.quadaro.mindmeister.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import app.map.view.MapShapeView
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeSelectionViewModel
import com.quadaro.mindmeister.utils.view.density
import com.quadaro.mindmeister.utils.view.setVisibleOrGone

class NodeBorderView(context: Context, attrs: AttributeSet?) :
    MapShapeView<NodeSelectionViewModel>(context, null, 6f, attrs = attrs) {

    companion object {}

    override fun onViewModelBound(viewModel: NodeSelectionViewModel) {
        setVisibleOrGone(true)
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        shape.cornerRadius = viewModel.cornerRadius * density
        // The pixel width is truncated, e.g. 1.5 dp at density 1.5 gives 2.25, so 2 px.
        shape.setStroke((viewModel.strokeWidth * density).toInt(), viewModel.strokeColor.color)
        setBackground(shape)
    }
}
