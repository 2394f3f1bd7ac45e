/*
 * Room type converter that stores StyleType as its value integer; reading delegates to
 * StyleType.from, which is skipped for a null column.
 */
package com.quadaro.mindmeister.data.model.local.converter

import androidx.room.TypeConverter
import com.quadaro.mindmeister.data.model.local.StyleType

class StyleTypeConverter {
    @TypeConverter
    fun fromInt(value: Int?): StyleType? = value?.let { StyleType.from(it) }

    @TypeConverter
    fun styleTypeToInt(styleType: StyleType?): Int? = styleType?.value
}
