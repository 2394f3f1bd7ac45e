/*
 * Stores a list of HexColor as one comma-joined string of their values, splits it back on commas
 * when read, and keeps null as null.
 */
package com.quadaro.mindmeisterkit.model.panda.local.converter

import androidx.room.TypeConverter
import com.quadaro.mindmeisterkit.model.panda.HexColor

class HexColorListConverter {
    @TypeConverter
    fun fromString(value: String?): List<HexColor>? {
        return value?.let {
            // An empty string must mean an empty list, because splitting "" on commas yields [""]
            // and would create one HexColor("").
            if (it.isEmpty()) emptyList()
            else it.split(",").map { HexColor(it) }
        }
    }
    @TypeConverter
    fun hexColorsToString(hexColors: List<HexColor>?): String? {
        return hexColors?.joinToString(",") { it.value }
    }
}
