package app.db.migrations

/**
 * Declares the 82 to 83 step of the version chain. No table of the version-90 schema differs
 * between the two versions, so it only logs.
 */
object Migration82To83 : LoggingMigration(82, 83)
