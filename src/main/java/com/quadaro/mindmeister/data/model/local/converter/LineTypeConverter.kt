/*
 * Room type converter that stores LineType as its asJsonKey integer; null stays null in both
 * directions, and an unmatched stored integer reads as null.
 */
package com.quadaro.mindmeister.data.model.local.converter

import androidx.room.TypeConverter
import com.quadaro.mindmeister.api.v3.adapter.asJsonKey
import com.quadaro.mindmeister.data.model.LineType

class LineTypeConverter {
    @TypeConverter
    fun from(value: Int?): LineType? = LineType.entries.firstOrNull { value != null && it.asJsonKey == value }

    @TypeConverter
    fun to(lineType: LineType?): Int? = lineType?.asJsonKey
}
