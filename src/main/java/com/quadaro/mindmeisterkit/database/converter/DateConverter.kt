/*
 * Room type converters that store a Date as its epoch milliseconds in a Long column and rebuild it
 * when reading; a null value maps to null in both directions.
 */
package com.quadaro.mindmeisterkit.database.converter

import androidx.room.TypeConverter
import java.util.Date

class DateConverter {

    companion object {
        @TypeConverter
        @JvmStatic
        fun toModel(value: Long?): Date? {
            if (value == null) {
                return null
            }
            val time = value.toLong()

            return try {
                Date(time)
            } catch (e: Exception) {
                null
            }
        }

        @TypeConverter
        @JvmStatic
        fun toInt(value: Date?): Long? {
            return try {
                // Date.time is milliseconds since the epoch, so 1000L stored here reads back as
                // one second past the epoch.
                value?.time
            } catch (e: Exception) {
                null
            }
        }
    }
}
