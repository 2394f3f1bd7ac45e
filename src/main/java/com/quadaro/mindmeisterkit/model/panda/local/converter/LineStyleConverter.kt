/*
 * Maps LineStyle to and from a nullable integer column through toInt() codes.
 */
package com.quadaro.mindmeisterkit.model.panda.local.converter

import androidx.room.TypeConverter
import com.quadaro.mindmeisterkit.api.v3.adapter.toInt
import com.quadaro.mindmeisterkit.model.panda.LineStyle

class LineStyleConverter {
    @TypeConverter
    fun from(value: Int?): LineStyle? {
        // Null is handled before the scan, so the loop only compares real codes and an unmatched
        // code also yields null.
        if (value == null) return null

        for (style in LineStyle.values()) {
            if (style.toInt() == value) return style
        }
        return null
    }

    @TypeConverter
    fun to(lineStyle: LineStyle?): Int? = lineStyle?.toInt()
}
