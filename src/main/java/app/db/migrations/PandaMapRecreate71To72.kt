/*
 * Empties, drops and recreates panda_map with five columns, so every map row is discarded.
 * local_id is also a foreign key to mind_map, so each row borrows one mind_map id and is declared
 * to cascade away with it.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object PandaMapRecreate71To72 : Migration(71, 72) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("DELETE FROM panda_map")
        database.execSQL("DROP TABLE panda_map")
        database.execSQL("""
            CREATE TABLE `panda_map` (
                `local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
                `local_theme_id` INTEGER NOT NULL, 
                `permission` INTEGER NOT NULL, 
                `revision` INTEGER NOT NULL, 
                `should_poll` INTEGER NOT NULL,
                 FOREIGN KEY(`local_id`) REFERENCES `mind_map`(`id`) 
                    ON UPDATE NO ACTION ON DELETE CASCADE 
            )
            """
        )
    }
}
