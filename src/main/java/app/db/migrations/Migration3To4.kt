package app.db.migrations

/**
 * Declares only the 3-to-4 step; any work comes from BaseMigration.
 */
object Migration3To4 : BaseMigration(3, 4)
