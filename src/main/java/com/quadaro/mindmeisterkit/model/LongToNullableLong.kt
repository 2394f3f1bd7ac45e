package com.quadaro.mindmeisterkit.model

import androidx.room.TypeConverter

/**
 * Room converter for id columns that the kit's classic entities keep as Long while the row may hold NULL: NULL reads
 * as 0 (no id), and an id writes as itself.
 */
class LongToNullableLong {

    companion object {
        @JvmStatic
        @TypeConverter
        fun toLong(value: Long?): Long = value ?: 0L

        @JvmStatic
        @TypeConverter
        fun toNullableLong(value: Long): Long? = value
    }
}
