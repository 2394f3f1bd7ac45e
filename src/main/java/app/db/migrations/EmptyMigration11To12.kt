package app.db.migrations

/**
 * Supplies only the 11 to 12 version pair to LoggingMigration.
 */
object EmptyMigration11To12 : LoggingMigration(11, 12)
