/*
 * Holds helpers for the version 3 web service: a lazily compiled pattern for an HTML page title,
 * and a severity rule for sync-change errors.
 */
package com.quadaro.mindmeister.api.v3

import com.quadaro.mindmeister.api.v3.model.syncChanges.SyncChangesResponse

private val webpageTitleRegex: Regex by lazy { Regex("<title>(.*?)</title>") }

private val SyncChangesResponse.Error.isSevere: Boolean
    get() = when (message.code) {
        SyncChangesResponse.Error.Code.HAS_NOT_CHANGED -> false
        SyncChangesResponse.Error.Code.IS_INVALID -> true
        SyncChangesResponse.Error.Code.RESOURCE_NON_EXISTENT -> false
        SyncChangesResponse.Error.Code.OPERATION_NOT_SUPPORTED -> true
        SyncChangesResponse.Error.Code.INVALID_ENTITY -> true
        SyncChangesResponse.Error.Code.UNRESOLVED_CONFLICT -> false
        // An error with no code is treated as severe, the same as invalid input.
        null -> true
        SyncChangesResponse.Error.Code.NOT_FOUND -> false
    }
