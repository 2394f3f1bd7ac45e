/*
 * Stores FontStyle as its string value and rebuilds it with FontStyle.from, keeping null as null
 * both ways.
 */
package com.quadaro.mindmeisterkit.model.panda.local.converter

import androidx.room.TypeConverter
import com.quadaro.mindmeisterkit.model.panda.FontStyle

class FontStyleConverter {
    @TypeConverter
    fun fontStyleToString(frontStyle: FontStyle?): String? = frontStyle?.value
    @TypeConverter
    fun fromString(value: String?): FontStyle? = value?.let { FontStyle.from(it) }
}
