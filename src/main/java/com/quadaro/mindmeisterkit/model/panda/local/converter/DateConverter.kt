/*
 * Stores Date as epoch milliseconds in a Long column, and passes null through unchanged in both
 * directions.
 */
package com.quadaro.mindmeisterkit.model.panda.local.converter

import androidx.room.TypeConverter
import java.util.Date

class DateConverter {
    @TypeConverter
    fun dateToLong(date: Date?): Long? = date?.time
    @TypeConverter
    fun fromLong(value: Long?): Date? = value?.let { Date(it) }
}
