package app.db.migrations

/**
 * Declares nothing beyond its version pair, 6 to 7, passed to LoggingMigration.
 */
object EmptyMigration6To7 : LoggingMigration(6, 7)
