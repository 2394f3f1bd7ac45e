package com.quadaro.mindmeister.data.model.local.converter

import androidx.room.TypeConverter
import com.quadaro.mindmeister.api.v3.adapter.getAsJsonKey
import com.quadaro.mindmeister.data.model.LineType

class LineTypeConverter {
    @TypeConverter
    fun from(value: Int?): LineType? = LineType.entries.firstOrNull { value != null && it.getAsJsonKey() == value }

    @TypeConverter
    fun to(lineType: LineType?): Int? = lineType?.getAsJsonKey()
}
