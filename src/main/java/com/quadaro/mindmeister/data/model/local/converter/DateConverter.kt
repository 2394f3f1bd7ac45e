/*
 * Stores dates in Room as epoch milliseconds from Date.time; null stays null in both directions.
 */
package com.quadaro.mindmeister.data.model.local.converter

import androidx.room.TypeConverter
import java.util.Date

class DateConverter {
	@TypeConverter
	fun dateToLong(date: Date?): Long? {
		return date?.time
	}

	@TypeConverter
	fun fromLong(value: Long?): Date? {
		return value?.let { Date(it) }
	}
}
