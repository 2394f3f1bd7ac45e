/*
 * Stores font styles in Room as their jsonKey string; reading lowercases the stored text before
 * comparing it with each jsonKey and returns null when none matches.
 */
package com.quadaro.mindmeister.data.model.local.converter

import androidx.room.TypeConverter
import com.quadaro.mindmeister.api.v3.adapter.jsonKey
import com.quadaro.mindmeister.data.model.FontStyle

class FontStyleConverter {
	@TypeConverter
	fun fontStyleToString(fontStyle: FontStyle?): String? = fontStyle?.jsonKey

	@TypeConverter
	fun fromString(value: String?): FontStyle? = FontStyle.entries.firstOrNull {
		it.jsonKey == value?.lowercase()
	}
}
