package app.db.migrations

/**
 * Gives LegacyMigration the 12 to 13 pair and nothing more.
 */
object EmptyMigration12To13 : LegacyMigration(12, 13)
