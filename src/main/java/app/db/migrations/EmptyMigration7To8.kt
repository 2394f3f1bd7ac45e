package app.db.migrations

/**
 * Adds nothing of its own beyond the LoggingMigration version pair 7 to 8.
 */
object EmptyMigration7To8 : LoggingMigration(7, 8)
