package migrations

import app.db.migrations.LoggingMigration

/**
 * Declares the 42 to 43 step of the version chain. The tree keeps no schema work for it, so it
 * only logs; a database that still misses a column here fails a later step and is rebuilt.
 */
object Migration42To43 : LoggingMigration(42, 43)
