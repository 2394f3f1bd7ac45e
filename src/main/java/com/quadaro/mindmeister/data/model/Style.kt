/*
 * Groups the color, border, font, shape and line settings in one immutable value; every property
 * has a default, so Style() with no arguments is valid.
 */
package com.quadaro.mindmeister.data.model

/**
 * The color fields except fontColor are nullable and default to null, while fontColor defaults to
 * HexColor.transparent.
 */
data class Style(
    val backgroundColor: HexColor? = null,
    val borderColor: HexColor? = null,
    val borderWidth: Int = 2,
    val borderStyle: LineStyle = LineStyle.SOLID,
    val font: Font? = null,
    val fontColor: HexColor = HexColor.transparent,
    val fontSize: FontSize = FontSize.MEDIUM,
    val fontStyle: FontStyle = FontStyle.NORMAL,
    val fontWeight: FontWeight = FontWeight.NORMAL,
    val shape: Shape = Shape.ROUNDED,
    val linePosition: LinePosition = LinePosition.MIDDLE,
    val lineWidth: Int = 8,
    val lineColor: HexColor? = null,
    val lineType: LineType = LineType.ROUNDED,
    val lineStyle: LineStyle? = null,
    val imageColor: HexColor? = null
)
