package app.db.migrations

/**
 * Nothing here beyond the 13 to 14 pair for LegacyMigration.
 */
object EmptyMigration13To14 : LegacyMigration(13, 14)
