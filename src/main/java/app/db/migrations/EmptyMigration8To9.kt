package app.db.migrations

/**
 * Only the version pair 8 to 9 is given here, through LegacyMigration.
 */
object EmptyMigration8To9 : LegacyMigration(8, 9)
