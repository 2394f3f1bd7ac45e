package app.db.migrations

import m1.a_2

/**
 * Declares no members of its own; it only implements a_2.
 */
internal class AutoMigrationSpecC : a_2
