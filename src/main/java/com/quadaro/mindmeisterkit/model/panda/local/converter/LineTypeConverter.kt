/*
 * Maps LineType to and from a nullable integer column through toInt() codes, and null or an
 * unmatched code reads back as null.
 */
package com.quadaro.mindmeisterkit.model.panda.local.converter

import androidx.room.TypeConverter
import com.quadaro.mindmeisterkit.api.v3.adapter.toInt
import com.quadaro.mindmeisterkit.model.panda.LineType

class LineTypeConverter {
    @TypeConverter
    fun from(value: Int?): LineType? {
        // Every value is visited even when value is null, because the null check sits inside the
        // loop.
        for (type in LineType.values()) {
            if (value != null && type.toInt() == value) return type
        }
        return null
    }

    @TypeConverter
    fun to(lineType: LineType?): Int? = lineType?.toInt()
}
