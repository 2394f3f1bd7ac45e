package app.migration

import android.content.Context
import android.content.SharedPreferences
import app.migrator.Migration
import app.migrator.VersionedMigration
import com.quadaro.mindmeister.data.repository.Settings

/**
 * Orchestrator for running various data migrations.
 */
class DataMigrator(
    currentBuild: Int,
    preferences: SharedPreferences,
    appContext: Context,
    settings: Settings,
    deleteAllMindMaps: MindMapDeletionMigration,
) : Migration {
    /**
     * Holds one versioned runner over every build-keyed migration below.
     */
    private val migrations: List<Migration>

    companion object {
        // The file name is "<packageName>.Migrator". ViewOnlyResetMigration clears a flag in this
        // same file.
        fun getMigrationPrefs(context: Context): SharedPreferences {
            return context.getSharedPreferences("${context.packageName}.Migrator", Context.MODE_PRIVATE)
        }
    }

    /**
     * Keys are build numbers and must stay unique. With a repeated key, mapOf keeps only the last
     * entry.
     */
    init {
        // Build number mapped to migration
        val migrationMap = mapOf(
            // Flat directory -> Nested directory
            213 to FileLayoutMigration(),
            // Remove old nested log directory
            226 to NestedLogsDeletionMigration(appContext),
            // Remove old log directory
            232 to LogsDeletionMigration(appContext),
            // Reset the map list timestamp
            272 to MapListResetMigration(settings),
            // Reset the map list and the view only dismissal flag
            304 to ViewOnlyResetMigration(appContext, MapListResetMigration(settings)),
            // Remove all remaining image cache data
            351 to ImageCacheCleaner(),
            // Reset the map list timestamp again
            438 to MapListResetMigration(settings),
            // Delete all map data
            439 to deleteAllMindMaps,
            // Reset the map list timestamp again
            442 to MapListResetMigration(settings)
        )

        migrations = listOf(
            VersionedMigration(migrationMap, currentBuild, preferences)
        )
    }

    override fun run() {
        // Skips all work once every migration reports done.
        if (isDone()) return

        migrations.forEach { it.run() }
    }

    /**
     * An empty list counts as done, so run() then does nothing.
     */
    override fun isDone(): Boolean {
        if (migrations.isEmpty()) return true
        return migrations.all { it.isDone() }
    }
}
