package app.db.migrations

/**
 * Nothing here beyond the 13 to 14 pair for LoggingMigration.
 */
object EmptyMigration13To14 : LoggingMigration(13, 14)
