package app.db.migrations

/**
 * Declares only the 5-to-6 step; any work comes from LoggingMigration.
 */
object Migration5To6 : LoggingMigration(5, 6)
