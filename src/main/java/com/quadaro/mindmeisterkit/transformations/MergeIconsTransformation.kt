/*
 * Merges a remote icon change into the local icon change on the same node, keeping local intent
 * wherever the two overlap. Remote additions and removals are filtered against the local change's
 * icons, added and removed icons, and added and removed groups. The accepted ones are then applied
 * to a working copy of the local newData. If the result differs, the local change is updated,
 * serialized and stored, and the node's icon field is rewritten and saved.
 */
package com.quadaro.mindmeisterkit.transformations

import com.quadaro.mindmeisterkit.changes.IconChange
import com.quadaro.mindmeisterkit.changes.data.IconData
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.model.Change
import com.quadaro.mindmeisterkit.model.extensions.fetchNode
import com.quadaro.mindmeisterkit.utils.node.joinIcons
import com.quadaro.mindmeisterkit.utils.node.prependIcon
import com.quadaro.mindmeisterkit.utils.node.splitIcons

class MergeIconsTransformation(
    override val localChanges: List<Change>,
    override val remoteChanges: List<Change>,
    override val changeParser: ChangeParser
) : Transformation(localChanges, remoteChanges, changeParser) {

    override fun transform(local: Change, remote: Change): Boolean {
        if (local !is IconChange || remote !is IconChange) {
            throw IllegalArgumentException("Transformation on wrong type of changes.")
        }

        // Merging happens only for the same node when both changes pass their last-related checks.
        // Otherwise transform returns false and nothing changes.
        if (local.nodeId == remote.nodeId && isLastRelatedChangeInLocalChanges(local) && isLastRelatedChangeInRemoteChanges(
                remote
            )
        ) {
            val allLocalIcons = local.icons
            val localAddedIcons = local.addedIcons
            val localRemovedIcons = local.removedIcons
            val localAddedGroups = local.addedGroups
            val localRemovedGroups = local.removedGroups

            val remoteAddedIcons = remote.addedIcons
            val remoteRemovedIcons = remote.removedIcons

            // A working copy that each accepted addition and removal replaces with a new IconData.
            // local.newData stays untouched until the final comparison.
            var localData = local.newData

            // Remote additions that don't clash with local icon or group changes
            val remoteAddedIconsToAdd = mutableListOf<String>()
            // A remote addition is dropped if the local change already lists the icon, removed it,
            // or added or removed the icon's group. For example, a remote icon whose group the
            // local change removed is skipped.
            for (icon in remoteAddedIcons) {
                if (!(allLocalIcons.contains(icon) || localRemovedIcons.contains(icon) || localAddedGroups.contains(
                        IconChange.group(
                            icon
                        )
                    ) || localRemovedGroups.contains(IconChange.group(icon)))
                ) {
                    remoteAddedIconsToAdd.add(icon)
                }
            }
            for (iconToAdd in remoteAddedIconsToAdd.toList()) {
                // If the local icon string is null, the accepted addition becomes the only icon.
                localData = IconData(localData.icon?.let { it.prependIcon(iconToAdd) } ?: listOf(iconToAdd).joinIcons())
            }

            // Remote removals that don't clash with local icon or group changes
            val remoteRemovedIconsToRemove = mutableListOf<String>()
            // Removals are tested against localAddedIcons rather than the full local icon list. A
            // remote removal of an icon present locally but not added by this local change is
            // therefore still applied.
            for (icon in remoteRemovedIcons) {
                if (!(localAddedIcons.contains(icon) || localRemovedIcons.contains(icon) ||
                            localAddedGroups.contains(IconChange.group(icon)) ||
                            localRemovedGroups.contains(IconChange.group(icon)))
                ) {
                    remoteRemovedIconsToRemove.add(icon)
                }
            }
            for (iconToRemove in remoteRemovedIconsToRemove.toList()) {
                // MutableList.remove drops only the first matching name. If the icon string is
                // null, the list is null and the result stays IconData(null).
                val iconNames = localData.icon?.let { it.splitIcons() }?.toMutableList()
                iconNames?.remove(iconToRemove)
                localData = IconData(iconNames?.let { it.joinIcons() })
            }

            // Apply changes if needed
            if (localData != local.newData) {
                // Only a change that actually altered the icons is written back, so an ineffective
                // merge leaves the stored change and the node as they were.
                local.newData = localData

                local.data = changeParser.serialize(local)
                changeParser.database.changeRepository.update(local)

                // The node itself is updated as well as the change record, so the node's icon
                // matches the merged newData.
                val node = local.fetchNode()
                node.icon = localData.icon
                node.update()
            }

            // True marks the pair as handled even when no remote addition or removal was accepted.
            return true
        } else {
            return false
        }
    }
}
