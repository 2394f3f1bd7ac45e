/*
 * Room converters between MapMember.Type and its Int value; null passes through unchanged, and
 * other ints are decoded by Type.fromValue.
 */
package com.quadaro.mindmeister.data.model.converter

import androidx.room.TypeConverter
import com.quadaro.mindmeister.data.model.MapMember

@Suppress("unused")
class MapMemberType {
    @TypeConverter
    fun toInt(value: MapMember.Type?): Int? {
        return value?.value
    }

    @TypeConverter
    fun toModel(value: Int?): MapMember.Type? {
        return value?.let { MapMember.Type.fromValue(it) }
    }
}
