package app.db.migrations

import m1.b_2
import app.sqlite.c_2

object CreateChangeTableMigration54To55 : b_2(54, 55) {

    override fun b(database: c_2) {
        // local_map_id has no default, so every change row must name a map. When foreign keys are
        // enforced, deleting that map deletes its changes.
        database.r(
            "CREATE TABLE IF NOT EXISTS `panda_change` (" +
                "`local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, " +
                "`local_map_id` INTEGER NOT NULL, " +
                "`type` TEXT NOT NULL, " +
                "`data` TEXT NOT NULL, " +
                "`created_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, " +
                "`executed_at` INTEGER, " +
                "`committed_at` INTEGER, " +
                "FOREIGN KEY(`local_map_id`) REFERENCES `panda_map`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE" +
                ")"
        )
        database.r("CREATE INDEX IF NOT EXISTS `index_panda_change_local_map_id` ON `panda_change` (`local_map_id`)")
    }
}
