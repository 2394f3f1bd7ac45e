/*
 * Draws a rounded-rectangle background with a fill colour and a stroke behind a FrameLayout's
 * children, styled from XML attributes. The only constructor passes the attribute set to setup,
 * which overwrites the field defaults from the styleable and then calls applyBackground. Assigning
 * the public fields afterwards shows nothing until applyBackground is called again.
 */
package com.quadaro.mindmeister.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import com.quadaro.mindmeister.ViewAttributeIds
import com.quadaro.mindmeister.data.utils.dpToPx

class BorderOverlayView : FrameLayout {

    var attrFillColor: Int = 0
    var attrStrokeColor: Int = 0

    var attrStrokeWidth: Float = 0f.dpToPx()
    var attrCornerRadius: Float = 10f.dpToPx()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setup(attrs)
    }

    fun applyBackground() {
        val shape = GradientDrawable()
        shape.cornerRadius = attrCornerRadius
        // setStroke takes whole pixels, so a fractional width is truncated, e.g. 1.5f becomes 1.
        shape.setStroke(attrStrokeWidth.toInt(), attrStrokeColor)
        shape.setColor(attrFillColor)
        background = shape
    }

    fun setup(attributeSet: AttributeSet?) {
        val a = context.theme.obtainStyledAttributes(
            attributeSet,
            ViewAttributeIds.borderOverlayStyleable, 0, 0,
        )
        try {
            attrFillColor = a.getColor(ViewAttributeIds.borderFillColor, attrFillColor)
            attrStrokeColor = a.getColor(ViewAttributeIds.borderStrokeColor, attrStrokeColor)
            attrStrokeWidth = a.getDimension(ViewAttributeIds.borderStrokeWidth, attrStrokeWidth)
            attrCornerRadius = a.getDimension(ViewAttributeIds.borderCornerRadius, attrCornerRadius)
        } finally {
            a.recycle()
        }
        applyBackground()
    }
}
