package app.db.migrations

/**
 * Declares only the 2-to-3 step; any work comes from BaseMigration.
 */
object Migration2To3 : BaseMigration(2, 3)
