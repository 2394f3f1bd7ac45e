/*
 * Room type converter that stores java.net.URL as its toString form.
 */
package com.quadaro.mindmeister.data.model.local.converter

import androidx.room.TypeConverter
import com.quadaro.mindmeister.data.logging.Log
import java.net.URL

class URLConverter {
    @TypeConverter
    fun fromString(value: String?): URL? =
        value?.let {
            // If the URL constructor rejects a stored string, the exception goes to
            // Log.logException and the value reads back as null instead of propagating out of the
            // query.
            try {
                URL(it)
            } catch (e: Exception) {
                Log.logException(e)
                null
            }
        }

    @TypeConverter
    fun urlToString(url: URL?): String? = url?.toString()
}
