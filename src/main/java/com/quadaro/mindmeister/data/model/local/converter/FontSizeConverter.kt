/*
 * Stores font sizes in Room as their integer value and rebuilds them through FontSize.fromValue;
 * null stays null.
 */
package com.quadaro.mindmeister.data.model.local.converter

import androidx.room.TypeConverter
import com.quadaro.mindmeister.data.model.FontSize

class FontSizeConverter {
	@TypeConverter
	fun from(value: Int?): FontSize? = value?.let { FontSize.fromValue(it) }

	@TypeConverter
	fun to(lineStyle: FontSize?): Int? = lineStyle?.value
}
