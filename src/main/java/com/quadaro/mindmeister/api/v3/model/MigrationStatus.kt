/*
 * Lists the four states a migration can report, from not started to migrated.
 */
package com.quadaro.mindmeister.api.v3.model

enum class MigrationStatus {
    NOT_STARTED,

    IN_PROGRESS,

    FAILED,

    MIGRATED,
}
