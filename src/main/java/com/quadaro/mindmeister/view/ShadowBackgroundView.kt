/*
 * Gives a FrameLayout a filled rounded rectangle with a shadow and an optional 1 dp border,
 * configured from XML attributes. The constructor hands the attribute set to setup, which
 * overrides the defaults held in the fields and then calls applyBackground to build the drawables.
 * The fill and shadow go into the background, while the border is a separate stroked shape set as
 * the foreground, so it draws over the children.
 */
package com.quadaro.mindmeister.view

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.widget.FrameLayout
import com.quadaro.mindmeister.ViewAttributeIds
import com.quadaro.mindmeister.data.utils.dpToPx
import com.quadaro.mindmeister.data.utils.dpInPx

class ShadowBackgroundView : FrameLayout {

    var attrFillColor: Int = Color.WHITE
    private var strokeColor: Int = 0

    private var defaultCornerRadius: Float = 10f.dpToPx()
    private var bottomCornerRadius: Float = 0f
    private var topCornerRadius: Float = 0f

    /**
     * Shadow defaults are a 3 dp blur, offset 1 dp downward and not sideways.
     */
    private var shadowRadius: Float = 3f.dpToPx()
    private var shadowDx: Float = 0f.dpToPx()
    private var shadowDy: Float = 1f.dpToPx()
    private var shadowColor: Int = Color.BLACK

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setup(attrs)
    }

    fun applyBackground() {
        // Separate top and bottom radii are used only when at least one of them is non-zero;
        // otherwise every corner takes defaultCornerRadius. For example, top 8 dp with bottom 0
        // gives rounded top corners and square bottom ones, while both at 0 gives the 10 dp
        // default on all four corners.
        val bCR = if (bottomCornerRadius == 0f && topCornerRadius == 0f) {
            defaultCornerRadius
        } else bottomCornerRadius
        val tCR = if (bottomCornerRadius == 0f && topCornerRadius == 0f) {
            defaultCornerRadius
        } else topCornerRadius
        // RoundRectShape reads x/y pairs clockwise from top-left. The first four values (tCR)
        // round the top-left and top-right corners, and the last four (bCR) round the bottom-right
        // and bottom-left.
        val radii = floatArrayOf(
            tCR, tCR, tCR, tCR, bCR, bCR, bCR, bCR
        )
        val shape = ShapeDrawable()
        shape.paint.style = Paint.Style.FILL
        shape.paint.color = attrFillColor
        shape.paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
        shape.shape = RoundRectShape(radii, null, null)
        background = shape
        // A stroke colour of 0, which is fully transparent, means no border drawable is created.
        if (strokeColor != 0) {
            val borderShape = ShapeDrawable()
            borderShape.paint.style = Paint.Style.STROKE
            borderShape.paint.color = strokeColor
            // The stroke is centred on the shape outline, so half of the 1 dp width lies outside
            // the view's bounds.
            borderShape.paint.strokeWidth = 1.dpInPx().toFloat()
            borderShape.shape = RoundRectShape(radii, null, null)
            foreground = borderShape
        }
    }

    fun setup(attributeSet: AttributeSet?) {
        val a = context.theme.obtainStyledAttributes(
            attributeSet,
            ViewAttributeIds.shadowBackgroundStyleable, 0, 0,
        )
        try {
            attrFillColor = a.getColor(ViewAttributeIds.shadowFillColor, attrFillColor)
            strokeColor = a.getColor(ViewAttributeIds.shadowStrokeColor, attrFillColor)
            defaultCornerRadius = a.getDimension(ViewAttributeIds.shadowDefaultCornerRadius, defaultCornerRadius)
            bottomCornerRadius = a.getDimension(ViewAttributeIds.shadowBottomCornerRadius, bottomCornerRadius)
            topCornerRadius = a.getDimension(ViewAttributeIds.shadowTopCornerRadius, topCornerRadius)
            shadowRadius = a.getDimension(ViewAttributeIds.shadowRadius, shadowRadius)
            shadowDx = a.getDimension(ViewAttributeIds.shadowDx, shadowDx)
            shadowDy = a.getDimension(ViewAttributeIds.shadowDy, shadowDy)
            shadowColor = a.getColor(ViewAttributeIds.shadowColor, shadowColor)
        } finally {
            a.recycle()
        }
        applyBackground()
    }
}
