package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration44To45 : Migration(44, 45) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Restructure dirtyState for mindMaps, drop MAP_CHANGE table, make COMMENT and TASK table nullable

        // 1. Check MAP_CHANGE table for mapIds that are not synced and write them to mindmap table
        // -- that is done by deleting all values set to `true` and writing all returned values to the db again.
        database.execSQL("UPDATE MIND_MAP SET IS_IN_DIRTY_STATE=0 WHERE IS_IN_DIRTY_STATE=1")
        // Every map's flag was cleared first, so only maps with an unsynced MAP_CHANGE row end up
        // dirty. Maps whose changes were all synced end up clean.
        val query = "SELECT MAP_ID FROM MAP_CHANGE WHERE IS_SYNCED = 0"
        val cursor = database.query(query = query, bindArgs = arrayOf())
        // A set, so a map with several pending changes gets a single UPDATE.
        val mapIds = mutableSetOf<Long>()
        if (cursor.count > 0 && cursor.moveToFirst()) {
            do {
                val mapId = cursor.getLong(cursor.getColumnIndex("MAP_ID"))
                mapIds.add(mapId)
            } while (cursor.moveToNext())
            cursor.close()
        }
        for (mapId in mapIds) {
            // mapId is a Long read from the cursor, so only digits are spliced into the SQL.
            val updateQuery = "UPDATE MIND_MAP SET IS_IN_DIRTY_STATE=1 WHERE _id =$mapId"
            database.execSQL(updateQuery)
        }

        // 2. DROP MAP_CHANGE table
        database.execSQL("DROP TABLE MAP_CHANGE")

        // 3. Make COMMENT Table nullable
        database.execSQL("ALTER TABLE COMMENT RENAME TO TEMP_COMMENT")
        database.execSQL(
            "CREATE TABLE COMMENT (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "ONLINE_ID INTEGER, " +
                "NODE_ID INTEGER, " +
                "CREATION_DATE DATE, " +
                "UPDATE_DATE DATE, " + "TEXT TEXT, " +
                "USER_ID INTEGER, " +
                "USER_NAME TEXT, " +
                "PRESENTER BOOL, " +
                "ANONYMOUS BOOL); ",
        )
        // _id is kept so stored comment ids still match after the rebuild.
        database.execSQL(
            "INSERT INTO COMMENT(_id, NODE_ID, CREATION_DATE, UPDATE_DATE, TEXT, USER_ID, USER_NAME, PRESENTER, ANONYMOUS) SELECT _id, NODE_ID, CREATION_DATE, UPATE_DATE, TEXT, USER_ID, USER_NAME, PRESENTER, ANONYMOUS FROM TEMP_COMMENT",
        )
        database.execSQL("DROP TABLE TEMP_COMMENT")

        // 4. Make TASK Table nullable
        database.execSQL("ALTER TABLE TASK RENAME TO TEMP_TASK")
        database.execSQL(
            "CREATE TABLE TASK (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "BEGIN_DATE DATE, " +
                "END_DATE DATE, " +
                "DURATION INTEGER, " +
                "DURATION_UNIT INTEGER, " +
                "NODE_ID INTEGER, " +
                "ASSIGNED_PERSON_ID INTEGER); ",
        )
        // Only nullability changes, so every column is copied across with its _id.
        database.execSQL(
            "INSERT INTO TASK(_id, BEGIN_DATE, END_DATE, DURATION, DURATION_UNIT, NODE_ID, ASSIGNED_PERSON_ID) SELECT _id, BEGIN_DATE, END_DATE, DURATION, DURATION_UNIT, NODE_ID, ASSIGNED_PERSON_ID FROM TEMP_TASK",
        )
        database.execSQL("DROP TABLE TEMP_TASK")
    }
}
