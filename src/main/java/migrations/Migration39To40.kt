package migrations

import app.db.migrations.LoggingMigration

/**
 * Declares the 39 to 40 step of the version chain. The tree keeps no schema work for it, so it
 * only logs; a database that still misses a column here fails a later step and is rebuilt.
 */
object Migration39To40 : LoggingMigration(39, 40)
