/*
 * Resolves a conflict by stamping the remote change as executed with the current time and saving
 * it, so the remote change counts as applied without running it. Only two `MoveChange`s on
 * different nodes are exempt and return false.
 */
package com.quadaro.mindmeisterkit.transformations

import com.quadaro.mindmeisterkit.changes.MoveChange
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.model.Change
import java.util.Date

internal open class SkipExecutionTransformation(
    override val localChanges: List<Change>,
    override val remoteChanges: List<Change>,
    override val changeParser: ChangeParser,
) : Transformation(localChanges, remoteChanges, changeParser) {
    override fun transform(
        local: Change,
        remote: Change,
    ): Boolean {
        if (local is MoveChange && remote is MoveChange) {
            // Only skip the remote parent change if is the same node the update was done.
            if (local.nodeId != remote.nodeId) {
                return false
            }
        }

        // Only the remote change is updated; the local change keeps its state.
        remote.executed = Date()
        changeParser.database.changeRepository.update(remote)

        return true
    }
}
