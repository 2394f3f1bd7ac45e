package app.db.migrations

/**
 * Supplies only the 11 to 12 version pair to LegacyMigration.
 */
object EmptyMigration11To12 : LegacyMigration(11, 12)
