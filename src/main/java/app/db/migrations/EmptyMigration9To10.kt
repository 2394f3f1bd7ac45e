package app.db.migrations

/**
 * The 9 to 10 step has no body here beyond LegacyMigration.
 */
object EmptyMigration9To10 : LegacyMigration(9, 10)
