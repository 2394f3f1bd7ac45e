/*
 * Room type converter that stores ThreadResolutionStatus as its asJsonKey string. Reading needs an
 * exact, case-sensitive match, and a null or unmatched string yields null.
 */
package com.quadaro.mindmeister.data.model.local.converter

import androidx.room.TypeConverter
import com.quadaro.mindmeister.api.v3.adapter.asJsonKey
import com.quadaro.mindmeister.data.model.ThreadResolutionStatus

class ThreadResolutionStatusConverter {
    @TypeConverter
    fun from(value: String?): ThreadResolutionStatus? {
        if (value == null) return null
        return ThreadResolutionStatus.entries.firstOrNull { it.asJsonKey == value }
    }

    @TypeConverter
    fun to(status: ThreadResolutionStatus?): String? = status?.asJsonKey
}
