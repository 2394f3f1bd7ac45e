/*
 * Converts NodeStyle.BorderStyle to its Int value for a Room column and back through
 * BorderStyle.fromValue, with a null value passing through both ways.
 */
package com.quadaro.mindmeisterkit.model.converter

import com.quadaro.mindmeisterkit.model.NodeStyle
import androidx.room.TypeConverter

class NodeStyleBorderStyleConverter {

    companion object {
        @JvmStatic
        @TypeConverter
        fun toInt(value: NodeStyle.BorderStyle?): Int? = value?.value

        @JvmStatic
        @TypeConverter
        fun toModel(value: Int?): NodeStyle.BorderStyle? = value?.let { NodeStyle.BorderStyle.fromValue(it) }
    }
}
