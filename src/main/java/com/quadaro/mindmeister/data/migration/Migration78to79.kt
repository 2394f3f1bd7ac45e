/*
 * Moves the stored user token out of the database and into shared preferences while upgrading the
 * schema from version 78 to 79. migrate reads the token from user_profile and hands it to the
 * preference repository. It then rebuilds user_profile without that column: it creates a new
 * table, copies the other columns, drops the old table and renames the new one.
 */
package com.quadaro.mindmeister.data.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import android.content.Context
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.data.repository.SharedPreferenceRepositoryImpl
import kotlinx.coroutines.CoroutineScope
import logging.i

class Migration78to79(private val context: Context, private val coroutineScope: CoroutineScope) :
    Migration(78, 79) {
    /**
     * Built lazily, so the preference repository is only created when migrate actually runs.
     */
    private val prefsRepository by lazy {
        SharedPreferenceRepositoryImpl(
            coroutineScope,
            context
        )
    }

    override fun migrate(database: SupportSQLiteDatabase) {
        // Migrate Users
        val token: String? = database.query("SELECT token FROM user_profile LIMIT 1").use {
            // Errors while reading the row are logged and give a null token. An empty table also
            // gives null, and only the first row's token is kept.
            runCatching {
                return@runCatching if (it.moveToFirst()) {
                    it.getString(0)
                } else {
                    null
                }
            }.onFailure {
                Log.i(it)
            }.getOrNull()
        }
        // This must happen before the DROP below, because the token column is gone once the old
        // table is dropped.
        prefsRepository.setToken(token)
        // Recreate user_profile without the token column
        database.execSQL(
            """
            CREATE TABLE user_profile_new (
                `id` INTEGER NOT NULL, 
                `user_name` TEXT, 
                `first_name` TEXT, 
                `last_name` TEXT, 
                `account` TEXT NOT NULL, 
                `email` TEXT,
                `created_at` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, 
                `allowed_maps_count` INTEGER NOT NULL DEFAULT 3,
                 PRIMARY KEY(`id`)
            )
            """
        )
        database.execSQL(
            """
            INSERT INTO user_profile_new(
                `id`,
                `user_name`,
                `first_name`, 
                `last_name`, 
                `account`, 
                `email`, 
                `created_at`, 
                `allowed_maps_count`
            ) SELECT 
                `id`,
                `user_name`,
                `first_name`, 
                `last_name`, 
                `account`, 
                `email`, 
                `created_at`, 
                `allowed_maps_count` 
            FROM user_profile 
        """
        )
        database.execSQL("DROP TABLE user_profile")
        // Renaming comes last, so the rebuilt table ends up under the original name.
        database.execSQL("ALTER TABLE user_profile_new RENAME TO user_profile")
    }
}
