/*
 * Converts NodeStyle.FontSize for Room: writing takes the Int from getValue() rather than a
 * property, and reading maps that Int through FontSize.fromValue, keeping nulls.
 */
package com.quadaro.mindmeisterkit.model.converter

import com.quadaro.mindmeisterkit.model.NodeStyle
import androidx.room.TypeConverter

class NodeStyleFontSizeConverter {

    companion object {
        @JvmStatic
        @TypeConverter
        fun toInt(value: NodeStyle.FontSize?): Int? = value?.getValue()

        @JvmStatic
        @TypeConverter
        fun toModel(value: Int?): NodeStyle.FontSize? = value?.let { NodeStyle.FontSize.fromValue(it) }
    }
}
