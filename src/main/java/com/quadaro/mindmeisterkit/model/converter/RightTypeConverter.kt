/*
 * Saves a Right.Type as its Int value in Room and restores it with Right.Type.fromValue, mapping
 * null to null.
 */
package com.quadaro.mindmeisterkit.model.converter

import com.quadaro.mindmeisterkit.model.Right
import androidx.room.TypeConverter

class RightTypeConverter {

    companion object {
        @JvmStatic
        @TypeConverter
        fun toInt(value: Right.Type?): Int? = value?.value

        @JvmStatic
        @TypeConverter
        fun toModel(value: Int?): Right.Type? = value?.let { Right.Type.fromValue(it) }
    }
}
