package app.db.migrations

/**
 * Declares only the 1-to-2 step; any work comes from BaseMigration.
 */
object Migration1To2 : BaseMigration(1, 2)
