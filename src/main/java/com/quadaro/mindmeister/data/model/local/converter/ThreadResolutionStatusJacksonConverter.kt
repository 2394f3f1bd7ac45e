package com.quadaro.mindmeister.data.model.local.converter

import com.quadaro.mindmeister.api.v3.adapter.asJsonKey
import com.quadaro.mindmeister.data.model.ThreadResolutionStatus

class ThreadResolutionStatusJacksonConverter : JacksonConverter<ThreadResolutionStatus, String>(ThreadResolutionStatus::class.java) {
    override fun fromValue(value: String?): ThreadResolutionStatus? {
        if (value == null) return null
        // Keys must equal a asJsonKey string exactly; an unrecognized status decodes to null
        // rather than failing.
        return ThreadResolutionStatus.entries.firstOrNull { it.asJsonKey == value }
    }

    override fun toValue(value: ThreadResolutionStatus?): String? = value?.asJsonKey
}
