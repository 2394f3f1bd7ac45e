package app.db.migrations

/**
 * Declares nothing beyond its version pair, 6 to 7, passed to LegacyMigration.
 */
object EmptyMigration6To7 : LegacyMigration(6, 7)
