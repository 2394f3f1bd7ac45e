/*
 * Maps ConnectionPosition to and from a nullable integer column through toInt(), keeping null as
 * null in both directions.
 */
package com.quadaro.mindmeisterkit.model.panda.local.converter

import androidx.room.TypeConverter
import com.quadaro.mindmeisterkit.api.v3.adapter.toInt
import com.quadaro.mindmeisterkit.model.panda.ConnectionPosition

class ConnectionPositionConverter {
    @TypeConverter
    fun from(value: Int?): ConnectionPosition? {
        for (position in ConnectionPosition.values()) {
            if (value != null && position.toInt() == value) return position
        }
        // This point is reached for null input or for any code that no position matches, so
        // unknown stored numbers read back as null.
        return null
    }

    @TypeConverter
    fun to(value: ConnectionPosition?): Int? = value?.toInt()
}
