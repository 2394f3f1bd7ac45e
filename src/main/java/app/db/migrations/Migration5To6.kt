package app.db.migrations

/**
 * Declares only the 5-to-6 step; any work comes from BaseMigration.
 */
object Migration5To6 : BaseMigration(5, 6)
