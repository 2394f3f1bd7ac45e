/*
 * Saves Right.Type as its int value and reads it back; null stays null, and unmatched ints read as
 * null.
 */
package com.quadaro.mindmeister.data.model.converter

import androidx.room.TypeConverter
import com.quadaro.mindmeister.data.model.Right

/**
 * Convert [com.quadaro.mindmeister.data.model.Right.Type] for Room
 */
class RightTypeConverter {
    @TypeConverter
    fun toInt(value: Right.Type?) = value?.value

    @TypeConverter
    fun toModel(value: Int?) = value?.let { Right.Type.fromValue(it) }
}
