/*
 * Resolves a conflict by stamping the local change as committed with the current time and
 * persisting it. The remote change is left untouched, and the method always returns true.
 */
package com.quadaro.mindmeisterkit.transformations

import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.model.Change
import java.util.Date

internal class SkipCommitTransformation(
    override val localChanges: List<Change>,
    override val remoteChanges: List<Change>,
    override val changeParser: ChangeParser,
) : Transformation(localChanges, remoteChanges, changeParser) {
    override fun transform(
        local: Change,
        remote: Change,
    ): Boolean {
        local.committed = Date()
        changeParser.database.changeRepository.update(local)
        return true
    }
}
