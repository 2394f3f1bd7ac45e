package app.db.migrations

/**
 * Passes the 15 to 16 pair to LoggingMigration, nothing else.
 */
object EmptyMigration15To16 : LoggingMigration(15, 16)
