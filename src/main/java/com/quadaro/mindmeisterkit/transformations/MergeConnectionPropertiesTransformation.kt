/*
 * Reconciles a local and a remote connection-properties change on the same node by pulling remote
 * values into the local change. Only the local change is rewritten, and the remote change is never
 * modified. When any of the color, label or four control-point values is adopted, the local change
 * is re-executed against the database, re-serialized and stored. The type check, the same-node
 * test and the "last related change" checks decide whether merging happens at all.
 */
package com.quadaro.mindmeisterkit.transformations

import com.quadaro.mindmeisterkit.changes.ConnectionPropertiesChange
import com.quadaro.mindmeisterkit.changes.data.ConnectionData
import com.quadaro.mindmeisterkit.changes.exceptions.ChangeException
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.model.Change
import java.text.ParseException

class MergeConnectionPropertiesTransformation(
    override val localChanges: List<Change>,
    override val remoteChanges: List<Change>,
    override val changeParser: ChangeParser
) : Transformation(localChanges, remoteChanges, changeParser) {

    @Throws(ChangeException::class, ParseException::class)
    override fun transform(local: Change, remote: Change): Boolean {
        if (local !is ConnectionPropertiesChange || remote !is ConnectionPropertiesChange) {
            throw IllegalArgumentException("Transformation on wrong type of changes.")
        }

        // The pair must target the same node, and each change must pass its side's last-related
        // check; otherwise transform returns false.
        if (local.nodeId == remote.nodeId && isLastRelatedChangeInLocalChanges(local) && isLastRelatedChangeInRemoteChanges(
                remote
            )
        ) {
            // Considered both change

            var localUpdate = false

            // These snapshots keep the original new values, so each later comparison reads the
            // unmerged local value even after local.newData has been replaced by a copy.
            val localData: ConnectionData? = local.newData
            val remoteData: ConnectionData? = remote.newData

            // If either side has no new data, nothing is compared, localUpdate stays false, and
            // transform still returns true.
            if (localData != null && remoteData != null) {
                val colorChoice = changePropertyToMerge(
                    local.oldData?.color,
                    localData.color,
                    remoteData.color
                )
                // Only a REMOTE choice is acted on. Any other result keeps the local value,
                // because this transformation never writes into the remote change.
                if (colorChoice == ChangeProperty.REMOTE) {
                    local.newData = local.newData?.copy(color = remoteData.color)
                    localUpdate = true
                }

                val labelChoice = changePropertyToMerge(
                    local.oldData?.label,
                    localData.label,
                    remoteData.label
                )
                if (labelChoice == ChangeProperty.REMOTE) {
                    local.newData = local.newData?.copy(label = remoteData.label)
                    localUpdate = true
                }

                val cpFromXChoice = changePropertyToMerge(
                    local.oldData?.cpFromX,
                    localData.cpFromX,
                    remoteData.cpFromX
                )
                if (cpFromXChoice == ChangeProperty.REMOTE) {
                    local.newData = local.newData?.copy(cpFromX = remoteData.cpFromX)
                    localUpdate = true
                }

                val cpToXChoice = changePropertyToMerge(
                    local.oldData?.cpToX,
                    localData.cpToX,
                    remoteData.cpToX
                )
                if (cpToXChoice == ChangeProperty.REMOTE) {
                    local.newData = local.newData?.copy(cpToX = remoteData.cpToX)
                    localUpdate = true
                }

                val cpFromYChoice = changePropertyToMerge(
                    local.oldData?.cpFromY,
                    localData.cpFromY,
                    remoteData.cpFromY
                )
                if (cpFromYChoice == ChangeProperty.REMOTE) {
                    local.newData = local.newData?.copy(cpFromY = remoteData.cpFromY)
                    localUpdate = true
                }

                val cpToYChoice = changePropertyToMerge(
                    local.oldData?.cpToY,
                    localData.cpToY,
                    remoteData.cpToY
                )
                if (cpToYChoice == ChangeProperty.REMOTE) {
                    local.newData = local.newData?.copy(cpToY = remoteData.cpToY)
                    localUpdate = true
                }
            }

            // executed is cleared before execute so the merged values are applied to the database
            // again. Serialization and the repository update then store the rewritten change.
            if (localUpdate) {
                local.executed = null
                local.execute(changeParser.database)
                local.data = changeParser.serialize(local)
                changeParser.database.changeRepository.update(local)
            }
        } else {
            // Different nodes, or a change that is not the last related one, means no merge.
            return false
        }
        // Reached after a merge attempt, whether or not any property was adopted.
        return true
    }
}
