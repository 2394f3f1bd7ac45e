package app.db.migrations

/**
 * Declares only the 1-to-2 step; any work comes from LoggingMigration.
 */
object Migration1To2 : LoggingMigration(1, 2)
