/*
 * Hands LoggingMigration the version pair 14 to 15 and adds nothing else.
 */
package app.db.migrations

object EmptyMigration14To15 : LoggingMigration(14, 15)
