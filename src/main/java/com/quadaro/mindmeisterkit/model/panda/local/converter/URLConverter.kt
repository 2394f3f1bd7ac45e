/*
 * Stores URL as its string form and parses it back when read, keeping null as null.
 */
package com.quadaro.mindmeisterkit.model.panda.local.converter

import androidx.room.TypeConverter
import com.quadaro.mindmeisterkit.foundation.Log
import java.net.URL

class URLConverter {
    @TypeConverter
    fun fromString(value: String?): URL? {
        var url: URL? = null
        if (value != null)
        // A string that URL cannot parse is logged and read back as null, so the query does not
        // fail.
        try {
            url = URL(value)
        } catch (e: Exception) {
            Log.error(e)
        }
        return url
    }

    @TypeConverter
    fun urlToString(url: URL?): String? = url?.toString()
}
