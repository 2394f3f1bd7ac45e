/*
 * Stores Layout as its integer value and rebuilds it via Layout.from, and a null column reads as
 * null without calling from.
 */
package com.quadaro.mindmeisterkit.model.panda.local.converter

import androidx.room.TypeConverter
import com.quadaro.mindmeisterkit.model.panda.Layout

class LayoutConverter {
    @TypeConverter
    fun fromInt(value: Int?): Layout? {
        return value?.let { Layout.from(it) }
    }
    @TypeConverter
    fun layoutToInt(layout: Layout?): Int? = layout?.value
}
