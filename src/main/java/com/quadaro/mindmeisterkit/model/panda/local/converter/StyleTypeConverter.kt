/*
 * Stores StyleType as its integer value and rebuilds it via StyleType.from, and null passes
 * through without calling from.
 */
package com.quadaro.mindmeisterkit.model.panda.local.converter

import androidx.room.TypeConverter
import com.quadaro.mindmeisterkit.model.panda.local.StyleType

class StyleTypeConverter {
    @TypeConverter
    fun fromInt(value: Int?): StyleType? {
        return value?.let { StyleType.from(it) }
    }
    @TypeConverter
    fun styleTypeToInt(styleType: StyleType?): Int? = styleType?.value
}
