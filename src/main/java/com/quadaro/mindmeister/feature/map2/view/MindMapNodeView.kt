/*
 * Draws one map boundary as a filled and outlined square, rounded rectangle or cloud. bind hands
 * the view model to the base class, and once the view has valid bounds onViewModelBound turns its
 * colours, border settings and shape into a cached Visual made of two paints and a form. onDraw
 * replays that Visual over what the base class draws and adds nothing until a Visual exists.
 */
package com.quadaro.mindmeister.feature.map2.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.View
import com.quadaro.mindmeister.data.model.Shape
import com.quadaro.mindmeister.feature.map2.view.lines.LinePaintFactory
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.BoundaryViewModel
import com.quadaro.mindmeister.utils.view.density
import com.quadaro.mindmeister.utils.view.boundsRect
import app.map.view.MapShapeView
import app.shapes.CloudPathBuilder

@SuppressLint("ViewConstructor")
class MindMapNodeView(
    context: Context, viewModel: BoundaryViewModel
) : MapShapeView<BoundaryViewModel>(context, viewModel, 1f), LinePaintFactory {

    // region Visual
    data class Visual(
        val fillPaint: Paint,
        val borderPaint: Paint,
        val form: Form
    ) {
        /**
         * Outline geometry in view-local coordinates, worked out once when the view model is bound
         * so that onDraw does no shape math.
         */
        sealed interface Form {

            data class Square(val rect: RectF) : Form
            data class Rounded(val rect: RectF, val radius: Float) : Form
            data class Cloud(val path: Path) : Form
        }
    }
    // endregion

    // region Properties
    private var visual: Visual? = null
    // endregion

    companion object {}

    // region Lifecycle
    override fun bind(viewModel: BoundaryViewModel) {
        super.bind(viewModel)
        // Bounds are only valid after a finished layout. With no layout yet, or with one still
        // pending, the shapes would be built from stale or zero-size bounds.
        if (isLaidOut && !isLayoutRequested) {
            onViewModelBound(viewModel)
        } else {
            addOnLayoutChangeListener(object: OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing itself first makes the listener fire once, so each bind builds its
                    // Visual on the next layout only and not on every later one.
                    view.removeOnLayoutChangeListener(this)
                    onViewModelBound(viewModel)
                }
            })
        }
    }
    // endregion

    // region Visual
    override fun onViewModelBound(viewModel: BoundaryViewModel) {
        val rect = boundsRect
        val fillPaint = createFillPaint(viewModel.backgroundColor)
        val borderPaint = createStyledPaint(
            color = viewModel.borderColor,
            strokeWidth = viewModel.borderWidth,
            style = viewModel.borderStyle,
        )
        // Radii scale with density. At density 2, PILL gets 16 * 2 * 2 = 64 px and ROUNDED gets 7
        // * 2 = 14 px, and CLOUD passes 10 * 2 = 20 px to CloudPathBuilder along with the rect.
        val visualForm = when (viewModel.shape) {
            Shape.SQUARE -> Visual.Form.Square(rect)
            Shape.PILL -> Visual.Form.Rounded(rect, (16 * 2 * density))
            Shape.ROUNDED -> Visual.Form.Rounded(rect, 7 * density)
            Shape.CLOUD -> {
                val cloudPath = CloudPathBuilder.cloudPathFromRect(rect, 10 * density)
                Visual.Form.Cloud(cloudPath)
            }
        }
        // The Visual is replaced as one object, so onDraw never combines old paints with a new
        // form.
        visual = Visual(
            fillPaint = fillPaint,
            borderPaint = borderPaint,
            form = visualForm
        )
    }

    private fun createFillPaint(color: Int): Paint {
        return Paint().apply {
            isAntiAlias = true
            isDither = false
            style = Paint.Style.FILL
            setColor(color)
        }
    }
    // endregion

    // region Drawing
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Until onViewModelBound has run, only the base class draws.
        val visual = this.visual ?: return

        // The fill goes first and the border second, so the stroke lies on top of the fill's edge.
        when (val form = visual.form) {
            is Visual.Form.Cloud -> {
                canvas.drawPath(form.path, visual.fillPaint)
                canvas.drawPath(form.path, visual.borderPaint)
            }

            is Visual.Form.Rounded -> {
                canvas.drawRoundRect(form.rect, form.radius, form.radius, visual.fillPaint)
                canvas.drawRoundRect(form.rect, form.radius, form.radius, visual.borderPaint)
            }

            is Visual.Form.Square -> {
                canvas.drawRect(form.rect, visual.fillPaint)
                canvas.drawRect(form.rect, visual.borderPaint)
            }
        }
    }
    // endregion
}
