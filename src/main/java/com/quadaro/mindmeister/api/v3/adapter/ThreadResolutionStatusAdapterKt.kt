/*
 * Fixes the string JSON key of each ThreadResolutionStatus, and keys must stay distinct so
 * decoding finds one match.
 */
@file:JvmName("ThreadResolutionStatusAdapterKt")

package com.quadaro.mindmeister.api.v3.adapter

import com.quadaro.mindmeister.data.model.ThreadResolutionStatus

val ThreadResolutionStatus.asJsonKey: String
    get() = when (this) {
        ThreadResolutionStatus.RESOLVED -> "resolved"
        ThreadResolutionStatus.UNRESOLVED -> "unresolved"
    }
