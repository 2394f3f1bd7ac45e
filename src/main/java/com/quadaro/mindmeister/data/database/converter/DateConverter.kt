/*
 * Converts a Date to epoch milliseconds and back, passing null through as null; any exception
 * thrown during conversion is logged and turned into null.
 */
package com.quadaro.mindmeister.data.database.converter

import com.quadaro.mindmeister.data.logging.Log
import java.util.Date

class DateConverter {
    companion object {
        @JvmStatic
        fun toInt(value: Date?): Long? {
            return try {
                value?.time
            } catch (e: Exception) {
                Log.logException(e)
                null
            }
        }

        @JvmStatic
        fun toModel(value: Long?): Date? {
            return try {
                value?.let { Date(it) }
            } catch (e: Exception) {
                Log.logException(e)
                null
            }
        }
    }
}
