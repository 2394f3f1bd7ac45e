/*
 * Maps ConnectionEndingType to and from a non-null integer column through the enum's toInt() code,
 * so null and unknown values both become NONE.
 */
package com.quadaro.mindmeisterkit.model.panda.local.converter

import androidx.room.TypeConverter
import com.quadaro.mindmeisterkit.api.v3.adapter.toInt
import com.quadaro.mindmeisterkit.model.panda.ConnectionEndingType

class ConnectionEndingTypeConverter {
    @TypeConverter
    fun from(value: Int?): ConnectionEndingType {
        // Scans every enum value and returns the first whose code equals value; for example, an
        // unmatched 99 falls through to NONE.
        for (type in ConnectionEndingType.values()) {
            if (value != null && type.toInt() == value) return type
        }
        return ConnectionEndingType.NONE
    }

    @TypeConverter
    fun to(value: ConnectionEndingType?): Int = value?.toInt() ?: ConnectionEndingType.NONE.toInt()
}
