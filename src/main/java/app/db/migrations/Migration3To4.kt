package app.db.migrations

/**
 * Declares only the 3-to-4 step; any work comes from LoggingMigration.
 */
object Migration3To4 : LoggingMigration(3, 4)
