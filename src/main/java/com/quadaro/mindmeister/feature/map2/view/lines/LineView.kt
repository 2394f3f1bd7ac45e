/*
 * Draws the lines of a map view model. Binding a view model builds one paint and path pair per
 * line, using the paint factory this view implements. onDraw only strokes those pairs in list
 * order, so later lines paint over earlier ones.
 */
package com.quadaro.mindmeister.feature.map2.view.lines

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path

import app.map.view.MapShapeView

import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.LinesViewModel

import geometry.toPath

/**
 * View to render lines of the map.
 */
@SuppressLint("ViewConstructor")
class LineView(context: Context, viewModel: LinesViewModel) : MapShapeView<LinesViewModel>(context, viewModel, 2f),
    LinePaintFactory {

    companion object

    /**
     * Stays empty until a view model is bound, so drawing before binding draws nothing.
     */
    private var linePaths = listOf<Pair<Paint, Path>>()

    override fun onViewModelBound(viewModel: LinesViewModel) {
        linePaths = buildLinePaths(viewModel)
    }

    /**
     * Creates paint and path of each line while binding, so onDraw() only draws them.
     */
    private fun buildLinePaths(viewModel: LinesViewModel): List<Pair<Paint, Path>> = viewModel.lines.map { lineViewModel ->
        val path = lineViewModel.line.toPath(this)
        val paint = createLinePaint(lineViewModel)
        paint to path
    }

    override fun onDraw(canvas: Canvas) {
        linePaths.forEach { (paint, path) ->
            canvas.drawPath(path, paint)
        }
    }
}
