/*
 * Holds the boundary drawing style tied to one node through nodeID. create builds a blank instance
 * and fills it through updateWith, which also refreshes existing instances from BoundaryData.
 * Shape and stroke style are kept as enums, converted from integer codes through their fromValue
 * lookups.
 */
package com.quadaro.mindmeisterkit.model

import color.ColorConverter
import com.quadaro.mindmeisterkit.changes.data.BoundaryData
import kotlin.jvm.JvmStatic

class BoundaryStyle : AutoIncrementable {
    enum class StrokeStyle(val value: Int) {
        LINE(0),
        DASH(1),
        DASH_WITH_STROKE_WIDTH(2);

        companion object {
            @JvmStatic
            fun fromValue(value: Int): StrokeStyle {
                for (style in StrokeStyle.values()) {
                    if (style.value == value) {
                        return style
                    }
                }
                return LINE
            }
        }
    }

    enum class Shape(val value: Int) {
        RECT(0),
        ROUND_RECT(1),
        WEDGE(2),
        ROUND_WEDGE(3),
        CLOUD(4);

        companion object {
            @JvmStatic
            fun fromValue(value: Int): Shape {
                for (shape in Shape.values()) {
                    if (shape.value == value) {
                        return shape
                    }
                }
                return RECT
            }
        }
    }

    override var id: Long = 0
    var nodeID: Long = 0
    var shape: Shape = Shape.RECT
    var fillColor: Int? = null
    var strokeColor: Int? = null
    var strokeWidth: Int = 0
    var strokeStyle: StrokeStyle = StrokeStyle.LINE
    var fillOpacity: Double = 0.0
    var strokeOpacity: Double = 0.0

    companion object {
        @JvmStatic
        fun create(boundaryData: BoundaryData, colorConverter: ColorConverter): BoundaryStyle {
            val boundaryStyle = BoundaryStyle()
            boundaryStyle.updateWith(boundaryData, colorConverter)
            return boundaryStyle
        }
    }

    /**
     * Overwrites every field. A value missing from boundaryData resets the field to its default
     * instead of keeping the previous one.
     */
    fun updateWith(boundaryData: BoundaryData, colorConverter: ColorConverter) {
        // The code is narrowed with toInt before lookup. A missing shape gives RECT.
        shape = boundaryData.shape?.let { Shape.fromValue(it.toInt()) } ?: Shape.RECT
        // Colors are converted only when present, so absent colors stay null rather than becoming
        // a converted default.
        fillColor = boundaryData.fillColor?.let { colorConverter.convert(it) }
        strokeColor = boundaryData.strokeColor?.let { colorConverter.convert(it) }
        // Missing width and opacities become 0.
        strokeWidth = boundaryData.strokeWidth ?: 0
        strokeStyle = boundaryData.strokeStyle?.let { StrokeStyle.fromValue(it.toInt()) } ?: StrokeStyle.LINE
        fillOpacity = boundaryData.fillOpacity ?: 0.0
        strokeOpacity = boundaryData.strokeOpacity ?: 0.0
    }
}
