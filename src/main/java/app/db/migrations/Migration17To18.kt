package app.db.migrations

/**
 * Add migration from version 17 to 18
 */
internal object Migration17To18 : LoggingMigration(17, 18)
