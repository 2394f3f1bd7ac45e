/*
 * Stores a HexColor in Room as its raw value string and wraps stored text back into a HexColor
 * unchanged; null stays null.
 */
package com.quadaro.mindmeister.data.model.local.converter

import androidx.room.TypeConverter
import com.quadaro.mindmeister.data.model.HexColor

class HexColorConverter {
	@TypeConverter
	fun fromString(value: String?): HexColor? = value?.let { HexColor(value = value) }

	@TypeConverter
	fun hexColorToString(hexColor: HexColor?): String? = hexColor?.value
}
