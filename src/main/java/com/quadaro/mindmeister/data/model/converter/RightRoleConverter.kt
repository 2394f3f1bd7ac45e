/*
 * Lets Room save Right.Role as its int value and read it back; null stays null, and an unknown int
 * reads as null.
 */
package com.quadaro.mindmeister.data.model.converter

import androidx.room.TypeConverter
import com.quadaro.mindmeister.data.model.Right

/**
 * Convert [com.quadaro.mindmeister.data.model.Right.Role] for Room
 */
internal class RightRoleConverter {
    @TypeConverter
    fun toInt(value: Right.Role?) = value?.value

    @TypeConverter
    fun toModel(value: Int?) = value?.let { Right.Role.fromValue(value) }
}
