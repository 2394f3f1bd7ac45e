/*
 * Registers with Jackson the same FontSize mapping as the Room converter: the integer value on
 * write, FontSize.fromValue on read, and null passed through.
 */
package com.quadaro.mindmeister.data.model.local.converter

import com.quadaro.mindmeister.data.model.FontSize

class FontSizeJacksonConverter : JacksonConverter<FontSize, Int>(FontSize::class.java) {

	override fun fromValue(value: Int?): FontSize? = value?.let { FontSize.fromValue(it) }

	override fun toValue(value: FontSize?): Int? = value?.value
}
