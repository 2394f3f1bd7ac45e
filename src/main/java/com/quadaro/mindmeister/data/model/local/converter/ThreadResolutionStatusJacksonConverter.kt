package com.quadaro.mindmeister.data.model.local.converter

import com.quadaro.mindmeister.api.v3.adapter.getAsJsonKey
import com.quadaro.mindmeister.data.model.ThreadResolutionStatus

class ThreadResolutionStatusJacksonConverter : JacksonConverter<ThreadResolutionStatus?, String?>(ThreadResolutionStatus::class.java) {
    override fun fromValue(value: String?): ThreadResolutionStatus? {
        if (value == null) return null
        // Keys must equal a getAsJsonKey string exactly; an unrecognized status decodes to null
        // rather than failing.
        return ThreadResolutionStatus.entries.firstOrNull { it.getAsJsonKey() == value }
    }

    override fun toValue(value: ThreadResolutionStatus?): String? = value?.getAsJsonKey()
}
