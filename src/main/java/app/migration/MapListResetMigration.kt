/*
 * Clears the stored map listing timestamp; isDone turns true once it is null, so a repeat run
 * changes nothing.
 */
package app.migration

import app.migrator.Migration
import com.quadaro.mindmeister.data.repository.Settings

class MapListResetMigration(
        private val settings: Settings
) : Migration {
    override fun isDone(): Boolean = settings.mapListingTimestamp == null

    override fun run() {
        if (isDone()) return

        // Clear the stored map listing timestamp
        settings.mapListingTimestamp = null
    }
}
