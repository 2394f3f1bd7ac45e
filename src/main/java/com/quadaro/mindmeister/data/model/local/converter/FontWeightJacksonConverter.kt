/*
 * Jackson mapping for font weights by jsonKey; unlike the Room converter, it compares incoming
 * text exactly as given, without lowercasing, and returns null when nothing matches.
 */
package com.quadaro.mindmeister.data.model.local.converter

import com.quadaro.mindmeister.api.v3.adapter.jsonKey
import com.quadaro.mindmeister.data.model.FontWeight

class FontWeightJacksonConverter : JacksonConverter<FontWeight, String>(FontWeight::class.java) {

	override fun fromValue(value: String?): FontWeight? = FontWeight.entries.firstOrNull {
		it.jsonKey == value
	}

	override fun toValue(value: FontWeight?): String? = value?.jsonKey
}
