/*
 * Room converters between MapMember.Role and its Int value; null passes through unchanged, and
 * other ints are decoded by Role.fromValue.
 */
package com.quadaro.mindmeister.data.model.converter

import androidx.room.TypeConverter
import com.quadaro.mindmeister.data.model.MapMember

@Suppress("unused")
class MapMemberConverter {
    @TypeConverter
    fun toInt(value: MapMember.Role?): Int? {
        return value?.value
    }

    @TypeConverter
    fun toModel(value: Int?): MapMember.Role? {
        return value?.let { MapMember.Role.fromValue(it) }
    }
}
