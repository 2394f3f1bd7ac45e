/*
 * Lets Room persist a NodeStyle.BackgroundGradient through its Int value and rebuild it with
 * BackgroundGradient.fromValue, so a null gradient is stored and read back as null.
 */
package com.quadaro.mindmeisterkit.model.converter

import com.quadaro.mindmeisterkit.model.NodeStyle
import androidx.room.TypeConverter

class NodeStyleBackgroundGradientConverter {

    companion object {
        @JvmStatic
        @TypeConverter
        fun toInt(value: NodeStyle.BackgroundGradient?): Int? = value?.value

        @JvmStatic
        @TypeConverter
        fun toModel(value: Int?): NodeStyle.BackgroundGradient? = value?.let { NodeStyle.BackgroundGradient.fromValue(it) }
    }
}
