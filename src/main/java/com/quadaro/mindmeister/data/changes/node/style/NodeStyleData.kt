/*
 * Holds one node's style settings as an immutable value that serves as a Change.Data payload. It
 * has no logic of its own.
 */
package com.quadaro.mindmeister.data.changes.node.style

import com.quadaro.mindmeister.data.changes.Change
import com.quadaro.mindmeister.data.model.Font
import com.quadaro.mindmeister.data.model.FontSize
import com.quadaro.mindmeister.data.model.FontStyle
import com.quadaro.mindmeister.data.model.FontWeight
import com.quadaro.mindmeister.data.model.HexColor
import com.quadaro.mindmeister.data.model.LinePosition
import com.quadaro.mindmeister.data.model.LineStyle
import com.quadaro.mindmeister.data.model.LineType
import com.quadaro.mindmeister.data.model.Shape

/**
 * As a data class, equality and copy() cover all 17 properties. Only isBoundary is non-nullable,
 * so every other attribute may be absent. borderWidth and lineWidth are plain Ints with no range
 * check. Border and connecting line share the LineStyle type.
 */
data class NodeStyleData(
    val backgroundColor: HexColor?,
    val borderColor: HexColor?,
    val borderStyle: LineStyle?,
    val borderWidth: Int?,
    val isBoundary: Boolean,
    val fontColor: HexColor?,
    val fontSize: FontSize?,
    val fontStyle: FontStyle?,
    val fontWeight: FontWeight?,
    val lineColor: HexColor?,
    val lineStyle: LineStyle?,
    val lineType: LineType?,
    val lineWidth: Int?,
    val linePosition: LinePosition?,
    val font: Font?,
    val shape: Shape?,
    val imageColor: HexColor?
) : Change.Data
