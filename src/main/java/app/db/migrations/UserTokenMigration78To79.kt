/*
 * Upgrades version 78 to 79 by moving the user token out of user_profile into a preference store
 * and rebuilding user_profile without a token column. migrate reads the token first and passes it
 * to the lazily built repository. Only then does it copy the other columns into a new table that
 * replaces the old one, so the read must come before the drop.
 */
package app.db.migrations

import android.content.Context
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.data.repository.SharedPreferenceRepositoryImpl
import kotlinx.coroutines.CoroutineScope
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Add migration from version 78 to 79
 */
internal class UserTokenMigration78To79(
    val context: Context,
    private val coroutineScope: CoroutineScope
) : Migration(78, 79) {

    /**
     * Built on first use inside migrate, from the scope and context given to the constructor.
     */
    private val preferenceRepository: SharedPreferenceRepositoryImpl by lazy {
        SharedPreferenceRepositoryImpl(
            coroutineScope,
            context
        )
    }

    override fun migrate(database: SupportSQLiteDatabase) {
        // Copy the token value to preference repository
        val token: String? = database.query("SELECT token FROM user_profile LIMIT 1").use {
            // A failed read is logged and yields null instead of aborting the migration. An empty
            // table also yields null.
            runCatching {
                if (it.moveToFirst()) {
                    it.getString(0)
                } else {
                    null
                }
            }.onFailure {
                Log.logException(it)
            }.getOrNull()
        }
        // Called even when token is null, so the repository receives null when no token was found.
        preferenceRepository.setToken(token)

        // Remove token from database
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
        // Copies the listed columns for every row; token is not among them.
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
        // Renaming after the drop gives the rebuilt table the original name.
        database.execSQL("ALTER TABLE user_profile_new RENAME TO user_profile")
    }
}
