package app.db.migrations

/**
 * Declares only the 4-to-5 step; any work comes from BaseMigration.
 */
object Migration4To5 : BaseMigration(4, 5)
