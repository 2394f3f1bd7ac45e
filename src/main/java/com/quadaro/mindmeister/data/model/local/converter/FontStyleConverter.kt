package com.quadaro.mindmeister.data.model.local.converter

import androidx.room.TypeConverter
import com.quadaro.mindmeister.api.v3.adapter.getJsonKey
import com.quadaro.mindmeister.data.model.FontStyle

class FontStyleConverter {
	@TypeConverter
	fun fontStyleToString(fontStyle: FontStyle?): String? = fontStyle?.getJsonKey()

	/**
	 * The stored text is lowercased before matching, so mixed-case values still resolve; unmatched
	 * text gives null.
	 */
	@TypeConverter
	fun fromString(value: String?): FontStyle? = FontStyle.entries.firstOrNull {
		it.getJsonKey() == value?.lowercase()
	}
}
