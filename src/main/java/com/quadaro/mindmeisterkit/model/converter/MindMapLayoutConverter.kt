/*
 * Stores MindMap.Layout in Room as an Int, with both directions returning non-null results.
 */
package com.quadaro.mindmeisterkit.model.converter

import com.quadaro.mindmeisterkit.model.MindMap
import androidx.room.TypeConverter

class MindMapLayoutConverter {

    companion object {
        @JvmStatic
        @TypeConverter
        fun toInt(value: MindMap.Layout?): Int = value?.value ?: 0

        /**
         * Only a null column falls back to Layout.DEFAULT, while a stored 0 still goes through
         * fromValue.
         */
        @JvmStatic
        @TypeConverter
        fun toModel(value: Int?): MindMap.Layout = value?.let { MindMap.Layout.fromValue(it) } ?: MindMap.Layout.DEFAULT
    }
}
