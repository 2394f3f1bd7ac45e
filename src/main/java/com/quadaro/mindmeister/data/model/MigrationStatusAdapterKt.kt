/*
 * Maps each migration status to its JSON string key; NOT_STARTED has no key.
 */
@file:JvmName("MigrationStatusAdapterKt")

package com.quadaro.mindmeister.data.model

import com.quadaro.mindmeister.api.v3.model.MigrationStatus

val MigrationStatus.asJsonKey: String?
    get() = when (this) {
        MigrationStatus.NOT_STARTED -> null
        MigrationStatus.IN_PROGRESS -> "0"
        MigrationStatus.FAILED -> "1"
        MigrationStatus.MIGRATED -> "2"
    }
