/*
 * Converts a Vote.Type to its Int value for Room and back through Vote.Type.fromValue, leaving
 * null as null.
 */
package com.quadaro.mindmeisterkit.model.converter

import com.quadaro.mindmeisterkit.model.Vote
import androidx.room.TypeConverter

class VoteTypeConverter {

    companion object {
        @JvmStatic
        @TypeConverter
        fun toInt(value: Vote.Type?): Int? = value?.value

        @JvmStatic
        @TypeConverter
        fun toModel(value: Int?): Vote.Type? = value?.let { Vote.Type.fromValue(it) }
    }
}
