/*
 * Immutable description of one connector line: stroke, colour, path geometry, type, style and cap
 * style.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels

import app.shapes.Block
import com.quadaro.mindmeister.data.model.LineStyle
import com.quadaro.mindmeister.data.model.LineType
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.line.Line

data class LineViewModel(
    val strokeWidth: Float,
    val color: Int,
    val line: Line,
    val lineType: LineType,
    val style: LineStyle,
    val lineCapStyle: LineCapStyle,
) {
    /**
     * Returns a new copy whose line is replaced by line.mapSegments(block); all other fields carry
     * over unchanged.
     */
    fun withBlock(block: Block): LineViewModel {
        return this.copy(line = line.mapSegments(block))
    }

    enum class LineCapStyle {
        ROUND_START,
        ROUND_END,
        ROUND,
        NONE,
    }
}
