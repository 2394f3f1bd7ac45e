/*
 * Room type converter that stores LineStyle as its asJsonKey integer column value.
 */
package com.quadaro.mindmeister.data.model.local.converter

import androidx.room.TypeConverter
import com.quadaro.mindmeister.api.v3.adapter.asJsonKey
import com.quadaro.mindmeister.data.model.LineStyle

class LineStyleConverter {
    @TypeConverter
    fun from(value: Int?): LineStyle? {
        // A null column returns before the search, so it reads back as null; an integer that
        // matches no entry also yields null.
        if (value == null) return null
        return LineStyle.entries.firstOrNull { it.asJsonKey == value }
    }

    @TypeConverter
    fun to(lineStyle: LineStyle?): Int? = lineStyle?.asJsonKey
}
