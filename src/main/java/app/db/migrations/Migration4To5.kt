package app.db.migrations

/**
 * Declares only the 4-to-5 step; any work comes from LoggingMigration.
 */
object Migration4To5 : LoggingMigration(4, 5)
