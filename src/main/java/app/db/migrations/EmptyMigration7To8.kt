package app.db.migrations

/**
 * Adds nothing of its own beyond the LegacyMigration version pair 7 to 8.
 */
object EmptyMigration7To8 : LegacyMigration(7, 8)
