/*
 * Jackson mapping for font styles by jsonKey; unlike the Room converter, it compares incoming text
 * exactly as given, without lowercasing, and returns null when nothing matches.
 */
package com.quadaro.mindmeister.data.model.local.converter

import com.quadaro.mindmeister.api.v3.adapter.jsonKey
import com.quadaro.mindmeister.data.model.FontStyle

class FontStyleJacksonConverter : JacksonConverter<FontStyle, String>(FontStyle::class.java) {

	override fun fromValue(value: String?): FontStyle? = FontStyle.entries.firstOrNull {
		it.jsonKey == value
	}

	override fun toValue(value: FontStyle?): String? = value?.jsonKey
}
