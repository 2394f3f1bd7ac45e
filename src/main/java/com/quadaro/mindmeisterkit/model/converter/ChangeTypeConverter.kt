/*
 * Lets Room keep a ChangeType in a text column: toInt returns its type String, not an Int, and
 * toModel rebuilds it with ChangeType.from.
 */
package com.quadaro.mindmeisterkit.model.converter

import com.quadaro.mindmeisterkit.changes.ChangeType
import androidx.room.TypeConverter

class ChangeTypeConverter {

    companion object {
        @JvmStatic
        @TypeConverter
        fun toInt(value: ChangeType?): String? = value?.type

        @JvmStatic
        @TypeConverter
        fun toModel(value: String?): ChangeType? = value?.let { ChangeType.from(it) }
    }
}
