package app.db.migrations

/**
 * Add migration from version 18 to 19
 */
internal object Migration18To19 : LoggingMigration(18, 19)
