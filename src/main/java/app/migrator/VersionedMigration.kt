package app.migrator

import android.content.SharedPreferences

/**
 * Runs the migrations keyed by the build that introduced them, each at most once per install: the
 * last build migrated to is kept in [preferences], and a run only takes the migrations of the
 * builds after it, up to [currentBuild], in build order.
 */
class VersionedMigration(
    private val migrations: Map<Int, Migration>,
    private val currentBuild: Int,
    private val preferences: SharedPreferences,
) : Migration {

    private val lastMigratedBuild: Int
        get() = preferences.getInt(KEY_LAST_MIGRATED_BUILD, 0)

    override fun isDone(): Boolean = lastMigratedBuild >= currentBuild

    /**
     * The build is stored only after every due migration has run, so a migration that throws is
     * tried again on the next start.
     */
    override fun run() {
        if (isDone()) return

        val from = lastMigratedBuild
        migrations.toSortedMap()
            .filterKeys { build -> build > from && build <= currentBuild }
            .values
            .forEach { migration ->
                if (!migration.isDone()) migration.run()
            }

        preferences.edit().putInt(KEY_LAST_MIGRATED_BUILD, currentBuild).apply()
    }

    private companion object {
        const val KEY_LAST_MIGRATED_BUILD = "lastMigratedBuild"
    }
}
