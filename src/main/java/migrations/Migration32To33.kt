package migrations

import app.db.migrations.LoggingMigration

/**
 * Declares the 32 to 33 step of the version chain. The tree keeps no schema work for it, so it
 * only logs; a database that still misses a column here fails a later step and is rebuilt.
 */
object Migration32To33 : LoggingMigration(32, 33)
