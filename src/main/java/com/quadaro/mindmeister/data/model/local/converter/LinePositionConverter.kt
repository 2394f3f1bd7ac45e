/*
 * Room type converter that stores LinePosition as its asJsonKey integer; null stays null in both
 * directions, and a stored integer matching no entry reads back as null.
 */
package com.quadaro.mindmeister.data.model.local.converter

import androidx.room.TypeConverter
import com.quadaro.mindmeister.api.v3.adapter.asJsonKey
import com.quadaro.mindmeister.data.model.LinePosition

class LinePositionConverter {
    @TypeConverter
    fun fromInt(value: Int?): LinePosition? = LinePosition.entries.firstOrNull { value != null && it.asJsonKey == value }

    @TypeConverter
    fun linePositionToInt(linePosition: LinePosition?): Int? = linePosition?.asJsonKey
}
