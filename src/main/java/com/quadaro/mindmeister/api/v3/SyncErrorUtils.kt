package com.quadaro.mindmeister.api.v3

import com.quadaro.mindmeister.api.v3.model.syncChanges.SyncChangesResponse
import kotlin.text.Regex

private val titleRegexLazy = lazy { "<title>(.*?)</title>".toRegex() }

val titleRegex: Regex
    get() {
        return titleRegexLazy.value
    }

/**
 * Returns `true` if this error is considered severe.
 * A severe error means a re-sync is required.
 * @return `true` when the error is severe, `false` otherwise.
 */
fun SyncChangesResponse.Error.isSevere(): Boolean = when (message.code) {
    // Severe errors (we need to re-sync):
    SyncChangesResponse.Error.Code.IS_INVALID -> true
    SyncChangesResponse.Error.Code.OPERATION_NOT_SUPPORTED -> true
    SyncChangesResponse.Error.Code.INVALID_ENTITY -> true
    null -> true // the code can't be determined, so a re-sync is assumed to be required
    // Non-severe errors (we don't need to re-sync):
    SyncChangesResponse.Error.Code.UNRESOLVED_CONFLICT -> false
    SyncChangesResponse.Error.Code.NOT_FOUND -> false
    SyncChangesResponse.Error.Code.RESOURCE_NON_EXISTENT -> false
    SyncChangesResponse.Error.Code.HAS_NOT_CHANGED -> false
}
