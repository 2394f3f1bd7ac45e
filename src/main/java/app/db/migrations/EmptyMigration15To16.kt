package app.db.migrations

/**
 * Passes the 15 to 16 pair to LegacyMigration, nothing else.
 */
object EmptyMigration15To16 : LegacyMigration(15, 16)
