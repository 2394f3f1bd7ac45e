package app.db.migrations

/**
 * The 9 to 10 step has no body here beyond LoggingMigration.
 */
object EmptyMigration9To10 : LoggingMigration(9, 10)
