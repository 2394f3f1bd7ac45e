/*
 * Lets Room store a BoundaryStyle.Shape in an Int column: toInt writes its value and toModel reads
 * it back through Shape.fromValue, with null staying null.
 */
package com.quadaro.mindmeisterkit.model.converter

import com.quadaro.mindmeisterkit.model.BoundaryStyle
import androidx.room.TypeConverter

class BoundaryStyleShapeConverter {

    companion object {
        @JvmStatic
        @TypeConverter
        fun toInt(value: BoundaryStyle.Shape?): Int? = value?.value

        @JvmStatic
        @TypeConverter
        fun toModel(value: Int?): BoundaryStyle.Shape? = value?.let { BoundaryStyle.Shape.fromValue(it) }
    }
}
