/*
 * Stores Shape as its integer value and rebuilds it via Shape.from, keeping null as null both
 * ways.
 */
package com.quadaro.mindmeisterkit.model.panda.local.converter

import androidx.room.TypeConverter
import com.quadaro.mindmeisterkit.model.panda.Shape

class ShapeConverter {
    @TypeConverter
    fun fromInt(value: Int?): Shape? {
        return value?.let { Shape.from(it) }
    }
    @TypeConverter
    fun shapeToInt(shape: Shape?): Int? =shape?.value
}
