package com.quadaro.mindmeister.data.model.local.converter

import com.quadaro.mindmeister.api.v3.adapter.getJsonKey
import com.quadaro.mindmeister.data.model.FontStyle

class FontStyleJacksonConverter : JacksonConverter<FontStyle, String>(FontStyle::class.java) {

	/**
	 * Unlike the Room converter, matching here is case-sensitive; unmatched text deserializes to
	 * null.
	 */
	override fun fromValue(value: String?): FontStyle? = FontStyle.entries.firstOrNull {
		it.getJsonKey() == value
	}

	override fun toValue(value: FontStyle?): String? = value?.getJsonKey()
}
