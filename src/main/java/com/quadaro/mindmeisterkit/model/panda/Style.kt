/*
 * Immutable bundle of visual settings where every field has a default, so callers pass only what
 * differs and use copy() to change single fields. Colors default to null or to
 * HexColor.transparent, whose parsed color is 0.
 */
package com.quadaro.mindmeisterkit.model.panda

data class Style(
    val backgroundColor: HexColor? = null,
    val borderColor: HexColor? = null,
    val borderWidth: Int = 2,
    val borderStyle: LineStyle = LineStyle.SOLID,

    val font: Font? = null,
    val fontColor: HexColor = HexColor.transparent,
    val fontSize: Int = 24,
    val fontStyle: FontStyle = FontStyle.NORMAL,
    val fontWeight: FontWeight = FontWeight.NORMAL,

    val shape: Shape = Shape.ROUNDED,

    val linePosition: LinePosition = LinePosition.MIDDLE,
    val lineWidth: Int = 8,
    val lineColor: HexColor = HexColor.transparent,
    val lineType: LineType = LineType.ROUNDED,
    val lineStyle: LineStyle = LineStyle.SOLID,

    val imageColor: HexColor? = null
)
