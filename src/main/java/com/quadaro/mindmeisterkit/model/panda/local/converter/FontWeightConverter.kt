/*
 * Stores FontWeight as its string value and rebuilds it with FontWeight.from, and a null column
 * never reaches from.
 */
package com.quadaro.mindmeisterkit.model.panda.local.converter

import androidx.room.TypeConverter
import com.quadaro.mindmeisterkit.model.panda.FontWeight

class FontWeightConverter {
    @TypeConverter
    fun fontWeightToString(fontWeight: FontWeight?): String? = fontWeight?.value
    @TypeConverter
    fun fromString(value: String?): FontWeight? = value?.let { FontWeight.from(it) }
}
