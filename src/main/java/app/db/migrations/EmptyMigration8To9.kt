package app.db.migrations

/**
 * Only the version pair 8 to 9 is given here, through LoggingMigration.
 */
object EmptyMigration8To9 : LoggingMigration(8, 9)
