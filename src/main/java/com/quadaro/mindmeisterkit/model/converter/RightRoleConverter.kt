/*
 * Saves a Right.Role as its Int value in Room and restores it with Right.Role.fromValue, mapping
 * null to null.
 */
package com.quadaro.mindmeisterkit.model.converter

import com.quadaro.mindmeisterkit.model.Right
import androidx.room.TypeConverter

class RightRoleConverter {

    companion object {
        @JvmStatic
        @TypeConverter
        fun toInt(value: Right.Role?): Int? = value?.value

        @JvmStatic
        @TypeConverter
        fun toModel(value: Int?): Right.Role? = value?.let { Right.Role.fromValue(it) }
    }
}
