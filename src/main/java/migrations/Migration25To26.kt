package migrations

import app.db.migrations.LoggingMigration

/**
 * Declares the 25 to 26 step of the version chain. The tree keeps no schema work for it, so it
 * only logs; a database that still misses a column here fails a later step and is rebuilt.
 */
object Migration25To26 : LoggingMigration(25, 26)
