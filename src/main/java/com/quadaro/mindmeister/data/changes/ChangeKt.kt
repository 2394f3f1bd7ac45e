/*
 * Extensions over Change: type matching through deductChangeType, picking the data side that fits
 * each operation, and a revision-based local check.
 */
@file:JvmName("ChangeKt")

package com.quadaro.mindmeister.data.changes

import com.quadaro.mindmeister.api.v3.adapter.deductChangeType
import kotlin.reflect.typeOf

const val NOT_SYNCED_ID = -1L

inline fun <reified T : Change<*>> Change<*>.isAs(): Boolean {
    return typeOf<T>() == deductChangeType(
        this.entity,
        this.operation
    )
}

/**
 * A DeleteChange yields oldData; adds and edits yield newData.
 */
val <T : Change.Data> Change<T>.data: T
    get() = when (this) {
        is AddChange -> this.newData
        is DeleteChange -> this.oldData
        is EditChange -> this.newData
    }

/**
 * For example, a revisionId of 5 is local, while null, 0 or -1 are not.
 */
val Change<*>.isLocal: Boolean
    get() = this.revisionId != null && this.revisionId!! > 0
