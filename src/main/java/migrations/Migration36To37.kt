package migrations

import app.db.migrations.LoggingMigration

/**
 * Declares the 36 to 37 step of the version chain. The tree keeps no schema work for it, so it
 * only logs; a database that still misses a column here fails a later step and is rebuilt.
 */
object Migration36To37 : LoggingMigration(36, 37)
