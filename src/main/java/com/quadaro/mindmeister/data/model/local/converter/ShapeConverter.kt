/*
 * Room type converter that stores Shape as its jsonKey integer; null stays null, and a stored
 * integer matching no Shape reads back as null.
 */
package com.quadaro.mindmeister.data.model.local.converter

import androidx.room.TypeConverter
import com.quadaro.mindmeister.api.v3.adapter.jsonKey
import com.quadaro.mindmeister.data.model.Shape

class ShapeConverter {
    @TypeConverter
    fun fromInt(value: Int?): Shape? = Shape.entries.firstOrNull { value != null && it.jsonKey == value }

    @TypeConverter
    fun shapeToInt(shape: Shape?): Int? = shape?.jsonKey
}
