/*
 * Resets the map listing timestamp, then removes the viewOnlyViewDismissed flag from the
 * preferences that DataMigrator.getMigrationPrefs returns.
 */
package app.migration

import android.content.Context
import app.migrator.Migration

class ViewOnlyResetMigration(
    private val context: Context,
    private val resetMapListMigrator: MapListResetMigration
) : Migration {
    override fun isDone(): Boolean = done
    private var done = false

    override fun run() {
        if (isDone()) return

        resetMapListMigrator.run()

        DataMigrator.getMigrationPrefs(context).edit().remove("viewOnlyViewDismissed").apply()
    }
}
