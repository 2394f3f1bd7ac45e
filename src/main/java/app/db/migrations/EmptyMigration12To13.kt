package app.db.migrations

/**
 * Gives LoggingMigration the 12 to 13 pair and nothing more.
 */
object EmptyMigration12To13 : LoggingMigration(12, 13)
