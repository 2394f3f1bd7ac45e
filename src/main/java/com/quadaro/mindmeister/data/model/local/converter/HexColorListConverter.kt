/*
 * Stores a list of colors in one Room column as comma-joined values, so [#fff, #000] becomes
 * "#fff,#000"; a null list stays null.
 */
package com.quadaro.mindmeister.data.model.local.converter

import androidx.room.TypeConverter
import com.quadaro.mindmeister.data.model.HexColor

class HexColorListConverter {
	@TypeConverter
	fun fromString(value: String?): List<HexColor>? = value?.let {
		// The empty case needs its own branch: splitting "" yields one empty element, so an empty
		// list, which is written as "", would read back as a single blank HexColor.
		if (it.isEmpty()) emptyList() else it.split(",").map { hex -> HexColor(value = hex) }
	}

	@TypeConverter
	fun hexColorsToString(hexColors: List<HexColor>?): String? = hexColors?.joinToString(separator = ",") { it.value }
}
