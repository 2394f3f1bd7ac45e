/*
 * Stores a GlobalChange.Type as its Int value in Room and turns a stored Int back into a Type
 * through fromValue, keeping nulls as null.
 */
package com.quadaro.mindmeisterkit.model.converter

import com.quadaro.mindmeisterkit.model.GlobalChange
import androidx.room.TypeConverter

class GlobalChangeTypeConverter {

    companion object {
        @JvmStatic
        @TypeConverter
        fun toInt(value: GlobalChange.Type?): Int? = value?.value

        @JvmStatic
        @TypeConverter
        fun toModel(value: Int?): GlobalChange.Type? = value?.let { GlobalChange.Type.fromValue(it) }
    }
}
