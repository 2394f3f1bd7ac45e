/*
 * Stores LinePosition as its integer value and rebuilds it via LinePosition.from, and null passes
 * through without calling from.
 */
package com.quadaro.mindmeisterkit.model.panda.local.converter

import androidx.room.TypeConverter
import com.quadaro.mindmeisterkit.model.panda.LinePosition

class LinePositionConverter {
    @TypeConverter
    fun fromInt(value: Int?): LinePosition? {
        return value?.let { LinePosition.from(it) }
    }
    @TypeConverter
    fun linePositionToInt(linePosition: LinePosition?): Int? = linePosition?.value
}
