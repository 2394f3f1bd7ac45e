/*
 * Stores Permission as its integer value and rebuilds it via Permission.from, and a null column
 * reads as null without calling from.
 */
package com.quadaro.mindmeisterkit.model.panda.local.converter

import androidx.room.TypeConverter
import com.quadaro.mindmeisterkit.model.panda.Permission

class PermissionConverter {
    @TypeConverter
    fun fromInt(value: Int?): Permission? {
        return value?.let { Permission.from(it) }
    }
    @TypeConverter
    fun permissionToInt(permission: Permission?): Int? = permission?.value
}
