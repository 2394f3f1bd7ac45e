/*
 * Reconciles a local and a remote boundary edit aimed at the same node so that both carry one
 * agreed set of boundary properties. The inherited Transformation supplies the two change lists,
 * the parser and the checks that each change is the last related one on its side. transform
 * compares seven properties, one at a time, against the local change's old value. For each
 * property it copies the chosen side's new value into the other change's newData. Every change it
 * alters is then re-serialized into its data field and stored through the parser's database.
 */
package com.quadaro.mindmeisterkit.transformations

import com.quadaro.mindmeisterkit.changes.EditBoundaryChange
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.model.Change

class MergeBoundaryPropertiesTransformation(
    override val localChanges: List<Change>,
    override val remoteChanges: List<Change>,
    override val changeParser: ChangeParser
) : Transformation(localChanges, remoteChanges, changeParser) {

    /**
     * Returns true whenever the two edits were reconciled, even if no property needed copying.
     * Returns false when they target different nodes or either one is not the last related change
     * on its side.
     */
    override fun transform(local: Change, remote: Change): Boolean {
        // Any other change types are a caller error, so this throws instead of returning false.
        if (local !is EditBoundaryChange || remote !is EditBoundaryChange) {
            throw IllegalArgumentException("Transformation on wrong type of changes.")
        }

        // Only a pair that touches the same node, where each change is the final related one in
        // its list, is merged; later edits on either side are left for their own pairing.
        if (local.nodeId == remote.nodeId && isLastRelatedChangeInLocalChanges(local) && isLastRelatedChangeInRemoteChanges(
                remote
            )
        ) {
            // Considered both change

            var localUpdate = false
            // These flags record which change was altered so that only that change is
            // re-serialized and stored.
            var remoteUpdate = false

            // Change shape
            var choice = changePropertyToMerge(
                local.oldData?.shape,
                local.newData?.shape,
                remote.newData?.shape
            )
            // The base value always comes from local.oldData, and remote.oldData is never read. A
            // LOCAL choice writes the local new shape into remote, and a REMOTE choice writes the
            // remote shape into local. If the receiving newData is null, the safe-call copy leaves
            // it null, but the flag is still set.
            if (choice == ChangeProperty.LOCAL) {
                remote.newData = remote.newData?.copy(shape = local.newData?.shape)
                remoteUpdate = true
            } else if (choice == ChangeProperty.REMOTE) {
                local.newData = local.newData?.copy(shape = remote.newData?.shape)
                localUpdate = true
            }

            // Change fillColor
            choice = changePropertyToMerge(
                local.oldData?.fillColor,
                local.newData?.fillColor,
                remote.newData?.fillColor
            )
            if (choice == ChangeProperty.LOCAL) {
                remote.newData = remote.newData?.copy(fillColor = local.newData?.fillColor)
                remoteUpdate = true
            } else if (choice == ChangeProperty.REMOTE) {
                local.newData = local.newData?.copy(fillColor = remote.newData?.fillColor)
                localUpdate = true
            }

            // Change strokeColor
            choice = changePropertyToMerge(
                local.oldData?.strokeColor,
                local.newData?.strokeColor,
                remote.newData?.strokeColor
            )
            if (choice == ChangeProperty.LOCAL) {
                remote.newData = remote.newData?.copy(strokeColor = local.newData?.strokeColor)
                remoteUpdate = true
            } else if (choice == ChangeProperty.REMOTE) {
                local.newData = local.newData?.copy(strokeColor = remote.newData?.strokeColor)
                localUpdate = true
            }

            // Change strokeWidth
            choice = changePropertyToMerge(
                local.oldData?.strokeWidth,
                local.newData?.strokeWidth,
                remote.newData?.strokeWidth
            )
            if (choice == ChangeProperty.LOCAL) {
                remote.newData = remote.newData?.copy(strokeWidth = local.newData?.strokeWidth)
                remoteUpdate = true
            } else if (choice == ChangeProperty.REMOTE) {
                local.newData = local.newData?.copy(strokeWidth = remote.newData?.strokeWidth)
                localUpdate = true
            }

            // Change strokeStyle
            choice = changePropertyToMerge(
                local.oldData?.strokeStyle,
                local.newData?.strokeStyle,
                remote.newData?.strokeStyle
            )
            if (choice == ChangeProperty.LOCAL) {
                remote.newData = remote.newData?.copy(strokeStyle = local.newData?.strokeStyle)
                remoteUpdate = true
            } else if (choice == ChangeProperty.REMOTE) {
                local.newData = local.newData?.copy(strokeStyle = remote.newData?.strokeStyle)
                localUpdate = true
            }

            // Change fillOpacity
            choice = changePropertyToMerge(
                local.oldData?.fillOpacity,
                local.newData?.fillOpacity,
                remote.newData?.fillOpacity
            )
            if (choice == ChangeProperty.LOCAL) {
                remote.newData = remote.newData?.copy(fillOpacity = local.newData?.fillOpacity)
                remoteUpdate = true
            } else if (choice == ChangeProperty.REMOTE) {
                local.newData = local.newData?.copy(fillOpacity = remote.newData?.fillOpacity)
                localUpdate = true
            }

            // Change strokeOpacity
            choice = changePropertyToMerge(
                local.oldData?.strokeOpacity,
                local.newData?.strokeOpacity,
                remote.newData?.strokeOpacity
            )
            if (choice == ChangeProperty.LOCAL) {
                remote.newData = remote.newData?.copy(strokeOpacity = local.newData?.strokeOpacity)
                remoteUpdate = true
            } else if (choice == ChangeProperty.REMOTE) {
                local.newData = local.newData?.copy(strokeOpacity = remote.newData?.strokeOpacity)
                localUpdate = true
            }

            // Serialization comes after all seven copies, so the stored data string reflects every
            // merged property and not a half-merged state.
            if (localUpdate) {
                local.data = changeParser.serialize(local)
                changeParser.database.changeRepository.update(local)
            }
            if (remoteUpdate) {
                remote.data = changeParser.serialize(remote)
                changeParser.database.changeRepository.update(remote)
            }

            // True is returned whether or not any flag was set.
            return true
        } else {
            // Not a reconcilable pair, so both changes are left untouched.
            return false
        }
    }
}
