package app.db.migrations

/**
 * Declares only the 2-to-3 step; any work comes from LoggingMigration.
 */
object Migration2To3 : LoggingMigration(2, 3)
