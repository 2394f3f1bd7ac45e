package com.quadaro.mindmeister.data.model.local.converter

import android.net.Uri
import androidx.room.TypeConverter
import com.quadaro.mindmeister.data.utils.SafeUriParser

/**
 * Uris are stored as their text; null stays null, and text that does not parse reads as null.
 */
class UriConverter {
    @TypeConverter
    fun fromString(value: String?): Uri? = value?.let { SafeUriParser.parse(it) }

    @TypeConverter
    fun uriToString(uri: Uri?): String? = uri?.toString()
}
