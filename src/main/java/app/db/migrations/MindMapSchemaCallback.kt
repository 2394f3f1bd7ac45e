package app.db.migrations

import androidx.room.migration.AutoMigrationSpec

/**
 * The spec of a generated step that rebuilds a table; it adds nothing to AutoMigrationSpec, so
 * its onPostMigrate does nothing.
 */
internal class MindMapSchemaCallback : AutoMigrationSpec
