/*
 * Creates the CHANGE table, then removes mind maps that share an ONLINE_ID, keeping only the one
 * with the lowest _id. For example, if maps 3 and 7 both have ONLINE_ID 100, map 3 stays, and map
 * 7 is deleted together with its NODE and CHANGE rows. Maps with a NULL ONLINE_ID are never
 * removed.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration46To47 : Migration(46, 47) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `CHANGE` (" +
                "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`ENTITY_ID` INTEGER NOT NULL, " +
                "`DATA` TEXT, " +
                "`TYPE` TEXT, " +
                "`IS_REMOTE` INTEGER NOT NULL, " +
                "`EXECUTED` INTEGER, " +
                "`COMMITTED` INTEGER, " +
                "`MAP_ID` INTEGER NOT NULL, " +
                "`OWNER_ID` INTEGER NOT NULL, " +
                "`NODE_ID` INTEGER NOT NULL)",
        )

        // Keeps the lowest _id per ONLINE_ID and removes NODE and CHANGE rows of the other maps.
        // Maps whose ONLINE_ID is NULL are all kept.
        database.execSQL("DELETE FROM NODE WHERE MAP_ID NOT IN (SELECT min(_id) FROM MIND_MAP WHERE ONLINE_ID IS NOT NULL GROUP BY ONLINE_ID UNION SELECT _id FROM MIND_MAP WHERE ONLINE_ID IS NULL)")
        // This needs the CHANGE table created above to exist. On a freshly created table it
        // deletes nothing.
        database.execSQL("DELETE FROM CHANGE WHERE MAP_ID NOT IN (SELECT min(_id) FROM MIND_MAP WHERE ONLINE_ID IS NOT NULL GROUP BY ONLINE_ID UNION SELECT _id FROM MIND_MAP WHERE ONLINE_ID IS NULL)")
        // The maps themselves are removed last, after their dependent rows.
        database.execSQL("DELETE FROM MIND_MAP WHERE _id NOT IN (SELECT min(_id) FROM MIND_MAP WHERE ONLINE_ID IS NOT NULL GROUP BY ONLINE_ID UNION SELECT _id FROM MIND_MAP WHERE ONLINE_ID IS NULL)")

        database.isDatabaseIntegrityOk
    }
}
