/*
 * Maps a BoundaryStyle.StrokeStyle to and from its Int value for Room, so the column can be
 * nullable, since a null on either side is passed through unchanged.
 */
package com.quadaro.mindmeisterkit.model.converter

import com.quadaro.mindmeisterkit.model.BoundaryStyle
import androidx.room.TypeConverter

class BoundaryStyleStrokeStyleConverter {

    companion object {
        @JvmStatic
        @TypeConverter
        fun toInt(value: BoundaryStyle.StrokeStyle?): Int? = value?.value

        @JvmStatic
        @TypeConverter
        fun toModel(value: Int?): BoundaryStyle.StrokeStyle? = value?.let { BoundaryStyle.StrokeStyle.fromValue(it) }
    }
}
