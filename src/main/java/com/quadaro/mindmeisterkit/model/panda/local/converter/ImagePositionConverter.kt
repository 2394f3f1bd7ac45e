/*
 * Maps ImagePosition to and from a nullable integer column through toInt(), matching the four
 * positions explicitly when reading.
 */
package com.quadaro.mindmeisterkit.model.panda.local.converter

import androidx.room.TypeConverter
import com.quadaro.mindmeisterkit.api.v3.adapter.toInt
import com.quadaro.mindmeisterkit.model.panda.ImagePosition

class ImagePositionConverter {
    @TypeConverter
    fun from(value: Int?): ImagePosition? = when (value) {
        ImagePosition.Top.toInt() -> ImagePosition.Top
        ImagePosition.Bottom.toInt() -> ImagePosition.Bottom
        ImagePosition.Left.toInt() -> ImagePosition.Left
        ImagePosition.Right.toInt() -> ImagePosition.Right
        else -> null
    }

    @TypeConverter
    fun to(imagePosition: ImagePosition?): Int? = imagePosition?.toInt()
}
