package com.quadaro.mindmeister.data.model

/**
 * Returns true if this hex color is either `null` or transparent.
 */
fun HexColor?.isNullOrTransparent() = this == null || this == HexColor.transparent
