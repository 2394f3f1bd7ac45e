/*
 * Turns line view models and style settings into stroke paints. createLinePaint passes colour,
 * width, style and highlight to createStyledPaint, then only picks the stroke cap. Both are View
 * extensions because the pixel width depends on the view's screen density.
 */
package com.quadaro.mindmeister.feature.map2.view.lines

import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathDashPathEffect
import android.graphics.PathEffect
import android.view.View

import androidx.core.graphics.ColorUtils

import com.quadaro.mindmeister.data.model.LineStyle
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.Options
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.LineViewModel
import com.quadaro.mindmeister.utils.view.density

interface LinePaintFactory {
    /**
     * Create a [Paint] of [LineViewModel].
     */
    fun View.createLinePaint(line: LineViewModel, isHighlighted: Boolean = false): Paint {
        val paint = createStyledPaint(
            color = line.color,
            strokeWidth = line.strokeWidth,
            style = line.style,
            isHighlighted = isHighlighted
        )
        paint.strokeCap = when {
            // Any cap style other than NONE gives rounded ends, while NONE gives flat ends that
            // stop exactly at the path end.
            line.lineCapStyle != LineViewModel.LineCapStyle.NONE -> Paint.Cap.ROUND
            else -> Paint.Cap.BUTT
        }
        return paint
    }

    /**
     * Create a stroke [Paint] with the given color, width and [LineStyle].
     */
    fun View.createStyledPaint(color: Int, strokeWidth: Float, style: LineStyle, isHighlighted: Boolean = false): Paint {
        val paint = Paint()
        // Width is in density-independent units, so a width of 2 at density 3 becomes 6 px.
        val widthInPx = (strokeWidth * density).toFloat()

        paint.isAntiAlias = true
        paint.isDither = false
        paint.style = Paint.Style.STROKE
        paint.color = color
        paint.strokeWidth = widthInPx

        val pathEffect: PathEffect? = when (style) {
            LineStyle.SOLID -> null
            LineStyle.DASHED -> DashPathEffect(Options.dashPattern(widthInPx), 0f)
            LineStyle.DOTTED -> {
                val shape = Path()
                shape.addCircle(0F, 0F, widthInPx / 2f, Path.Direction.CCW)
                // Dots are circles as wide as the stroke, stamped every two widths, so a 6 px line
                // gets 6 px dots with 6 px gaps.
                PathDashPathEffect(
                    shape,
                    2f * widthInPx,
                    0f,
                    PathDashPathEffect.Style.TRANSLATE
                )
            }
        }
        paint.pathEffect = pathEffect

        if (isHighlighted) {
            // Highlighted lines get a 10 px glow, offset by 1 px, in the line's own colour at 90%
            // opacity.
            paint.setShadowLayer(10.0f, 1.0f, 1.0f, ColorUtils.setAlphaComponent(color, (0.9f * 255).toInt()))
        } else {
            paint.setShadowLayer(0f, 0f, 0f, color)
        }

        return paint
    }
}
