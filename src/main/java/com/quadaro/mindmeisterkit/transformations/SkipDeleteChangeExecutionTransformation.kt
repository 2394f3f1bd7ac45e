/*
 * Narrows `SkipExecutionTransformation` to pairs whose local and remote changes target the same
 * node id. Pairs on different nodes return false with nothing updated. Matching pairs get the
 * parent's handling, which marks the remote change executed.
 */
package com.quadaro.mindmeisterkit.transformations

import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.model.Change

internal class SkipDeleteChangeExecutionTransformation(
    override val localChanges: List<Change>,
    override val remoteChanges: List<Change>,
    override val changeParser: ChangeParser,
) : SkipExecutionTransformation(localChanges, remoteChanges, changeParser) {
    override fun transform(
        local: Change,
        remote: Change,
    ): Boolean {
        if (local.nodeId != remote.nodeId) {
            return false
        }

        return super.transform(local, remote)
    }
}
