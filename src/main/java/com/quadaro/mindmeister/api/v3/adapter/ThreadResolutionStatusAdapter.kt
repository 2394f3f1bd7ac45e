/*
 * Converts ThreadResolutionStatus to and from its lowercase string key for BaseStringEnumAdapter,
 * and the match is exact, so "Resolved" reads as null.
 */
package com.quadaro.mindmeister.api.v3.adapter

import com.quadaro.mindmeister.data.model.ThreadResolutionStatus

class ThreadResolutionStatusAdapter : BaseStringEnumAdapter<ThreadResolutionStatus>() {
    override fun getJsonValue(value: ThreadResolutionStatus?): String? = value?.asJsonKey

    override fun getValue(value: String): ThreadResolutionStatus? {
        return ThreadResolutionStatus.entries.firstOrNull { it.asJsonKey == value }
    }
}
