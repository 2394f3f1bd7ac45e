/*
 * Static Room converters between GlobalChange.Type and its Int value, exposed via @JvmStatic;
 * fromValue decodes stored ints, and null maps to null in both directions.
 */
package com.quadaro.mindmeister.data.model.converter

import androidx.room.TypeConverter
import com.quadaro.mindmeister.data.model.GlobalChange

class GlobalChangeTypeConverter {
    companion object {
        @TypeConverter
        @JvmStatic
        fun toInt(value: GlobalChange.Type?): Int? {
            return value?.value
        }

        @TypeConverter
        @JvmStatic
        fun toModel(value: Int?): GlobalChange.Type? {
            return value?.let { GlobalChange.Type.fromValue(it) }
        }
    }
}
