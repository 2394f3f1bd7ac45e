/*
 * Maps six panda enums to their integers, one extension per enum. Each when covers every constant
 * with no else branch, so a new enum constant stops compilation until it gets a number here.
 */
package com.quadaro.mindmeisterkit.api.v3.adapter

import com.quadaro.mindmeisterkit.model.panda.ConnectionEndingType
import com.quadaro.mindmeisterkit.model.panda.ConnectionPosition
import com.quadaro.mindmeisterkit.model.panda.ImagePosition
import com.quadaro.mindmeisterkit.model.panda.ImageSource
import com.quadaro.mindmeisterkit.model.panda.LineStyle
import com.quadaro.mindmeisterkit.model.panda.LineType

// The numbers API v3 sends for these values; the adapters write and read them, and the Room
// converters store them. Each must stay unique, because reading takes the first match.

fun LineStyle.toInt(): Int = when (this) {
    LineStyle.SOLID -> 0
    LineStyle.DASHED -> 1
    LineStyle.DOTTED -> 2
}

fun LineType.toInt(): Int = when (this) {
    LineType.STRAIGHT -> 0
    LineType.ROUNDED -> 1
}

/**
 * Numbering runs clockwise from the top: TOP 0, RIGHT 1, BOTTOM 2, LEFT 3.
 */
fun ConnectionPosition.toInt(): Int = when (this) {
    ConnectionPosition.TOP -> 0
    ConnectionPosition.RIGHT -> 1
    ConnectionPosition.BOTTOM -> 2
    ConnectionPosition.LEFT -> 3
}

/**
 * NONE is 0 and the other endings follow as 1 to 8; after the arrows, each shape comes solid then
 * outline.
 */
fun ConnectionEndingType.toInt(): Int = when (this) {
    ConnectionEndingType.NONE -> 0
    ConnectionEndingType.ARROW -> 1
    ConnectionEndingType.SIMPLE_ARROW -> 2
    ConnectionEndingType.SOLID_ARROW -> 3
    ConnectionEndingType.OUTLINE_ARROW -> 4
    ConnectionEndingType.SOLID_DIAMOND -> 5
    ConnectionEndingType.OUTLINE_DIAMOND -> 6
    ConnectionEndingType.SOLID_DOT -> 7
    ConnectionEndingType.OUTLINE_DOT -> 8
}

fun ImageSource.toInt(): Int = when (this) {
    ImageSource.URL -> 0
    ImageSource.UPLOADED -> 1
    ImageSource.TINTABLE -> 2
}

/**
 * Same clockwise side numbering as ConnectionPosition, so Top is 0 and Left is 3.
 */
fun ImagePosition.toInt(): Int = when (this) {
    ImagePosition.Top -> 0
    ImagePosition.Right -> 1
    ImagePosition.Bottom -> 2
    ImagePosition.Left -> 3
}
