/*
 * Stores HexColor as its raw string value and wraps a stored string back in a new HexColor,
 * keeping null as null.
 */
package com.quadaro.mindmeisterkit.model.panda.local.converter

import androidx.room.TypeConverter
import com.quadaro.mindmeisterkit.model.panda.HexColor

class HexColorConverter {
    @TypeConverter
    fun fromString(value: String?): HexColor? = value?.let { HexColor(it) }
    @TypeConverter
    fun hexColorToString(hexColor: HexColor?): String? = hexColor?.value
}
