/*
 * Maps ImageSource to and from a nullable integer column through the enum's toInt() code.
 */
package com.quadaro.mindmeisterkit.model.panda.local.converter

import androidx.room.TypeConverter
import com.quadaro.mindmeisterkit.api.v3.adapter.toInt
import com.quadaro.mindmeisterkit.model.panda.ImageSource

class ImageSourceConverter {
    @TypeConverter
    fun from(value: Int?): ImageSource? {
        if (value == null) return null

        // Returns the first source whose code equals value; a code that matches nothing, such as
        // one written by a newer enum, reads as null.
        for (source in ImageSource.values()) {
            if (source.toInt() == value) return source
        }
        return null
    }

    @TypeConverter
    fun to(imageSource: ImageSource?): Int? = imageSource?.toInt()
}
