/*
 * Removes every stored mind map by calling the repository's clearAll each time run is called.
 */
package app.migration

import app.migrator.Migration
import com.quadaro.mindmeister.data.repository.MindMapRepository

class MindMapDeletionMigration(
    private val mindMapRepository: MindMapRepository
) : Migration {
    override fun isDone(): Boolean = done
    private var done = false

    override fun run() {
        mindMapRepository.clearAll()
    }
}
