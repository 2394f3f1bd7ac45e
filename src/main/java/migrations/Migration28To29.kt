package migrations

import app.db.migrations.LoggingMigration

/**
 * Declares the 28 to 29 step of the version chain. The tree keeps no schema work for it, so it
 * only logs; a database that still misses a column here fails a later step and is rebuilt.
 */
object Migration28To29 : LoggingMigration(28, 29)
