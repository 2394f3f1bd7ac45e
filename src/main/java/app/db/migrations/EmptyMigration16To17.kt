package app.db.migrations

/**
 * Declares only the 16 to 17 pair through LoggingMigration.
 */
object EmptyMigration16To17 : LoggingMigration(16, 17)
