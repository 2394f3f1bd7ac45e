package app.db.migrations

/**
 * Declares only the 16 to 17 pair through LegacyMigration.
 */
object EmptyMigration16To17 : LegacyMigration(16, 17)
