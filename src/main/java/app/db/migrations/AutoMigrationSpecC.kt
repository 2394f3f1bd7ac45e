package app.db.migrations

import androidx.room.migration.AutoMigrationSpec

/**
 * Declares no members of its own; it only implements AutoMigrationSpec.
 */
internal class AutoMigrationSpecC : AutoMigrationSpec
