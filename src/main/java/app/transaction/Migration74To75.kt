/*
 * Rebuilds panda_map for schema 74→75 so its local_id is also a foreign key to mind_map.id, and a
 * panda_map row is deleted with its mind_map row. Rows are copied, checked, and then the spec hook
 * runs.
 */
package app.transaction

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.foreignKeyCheck
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.db.migrations.AutoMigrationSpecA

class Migration74To75 : Migration(startVersion = 74, endVersion = 75) {
    /**
     * Created once per migration object; its onPostMigrate is called only after the rebuilt table
     * passes the foreign key check.
     */
    private val callback: AutoMigrationSpec = AutoMigrationSpecA()

    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_panda_map` (`local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `local_theme_id` INTEGER NOT NULL, `revision` INTEGER NOT NULL, `should_poll` INTEGER NOT NULL, FOREIGN KEY(`local_id`) REFERENCES `mind_map`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("INSERT INTO `_new_panda_map` (`local_id`,`local_theme_id`,`revision`,`should_poll`) SELECT `local_id`,`local_theme_id`,`revision`,`should_poll` FROM `panda_map`")
        connection.execSQL("DROP TABLE `panda_map`")
        connection.execSQL("ALTER TABLE `_new_panda_map` RENAME TO `panda_map`")
        // Throws if any panda_map local_id has no mind_map row with the same id, since the new key
        // now requires one.
        foreignKeyCheck(connection, "panda_map")
        callback.onPostMigrate(connection)
    }
}
