package com.quadaro.mindmeisterkit.transformations

import com.quadaro.mindmeisterkit.changes.exceptions.ChangeException
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.model.Change
import java.text.ParseException

/**
 * transform returns true when it has handled the local and remote pair.
 */
abstract class Transformation(
    open val localChanges: List<Change>,
    open val remoteChanges: List<Change>,
    open val changeParser: ChangeParser,
) {
    internal enum class ChangeProperty {
        LOCAL,
        REMOTE,
        NEITHER,
    }

    internal companion object {
        fun changePropertyToMerge(
            oldLocalValue: Any?,
            newLocalValue: Any?,
            newRemoteValue: Any?,
        ): ChangeProperty {
            // Local counts as changed when its new value is non-null and differs from the old one.
            // Remote counts as changed when its value is non-null and differs from the new local
            // one. Local wins if both changed. Example: old "a", local "b", remote "c" gives
            // LOCAL. Old "a", local "a", remote "c" gives REMOTE. A null remote with no local
            // change gives NEITHER.
            val changeIsLocal = newLocalValue != null && oldLocalValue != newLocalValue
            val changeIsRemote = newRemoteValue != null && newLocalValue != newRemoteValue
            return if (changeIsLocal) {
                ChangeProperty.LOCAL
            } else if (!changeIsLocal && changeIsRemote) {
                ChangeProperty.REMOTE
            } else {
                ChangeProperty.NEITHER
            }
        }
    }

    @Throws(IllegalArgumentException::class, ChangeException::class, ParseException::class)
    abstract fun transform(
        local: Change,
        remote: Change,
    ): Boolean

    /**
     * Predicate to determine if a local change should be merged with the transformation.
     * @param change the change to merge.
     * @return true if it is local and the last local change of the same type related to the same nodes.
     */
    fun isLastRelatedChangeInLocalChanges(change: Change): Boolean {
        if (change.isRemote) {
            return false
        }

        // Matches need the same concrete class and a nodeId among this change's related nodes.
        // "Last" follows the order of localChanges.
        val nodeIdsToSearch = change.relatedNodes(changeParser.database).map { it.id }
        val filteredLocalChanges =
            localChanges.filter { localChange ->
                localChange.javaClass == change.javaClass &&
                    nodeIdsToSearch.contains(localChange.nodeId)
            }
        // Returns false when no change matches or another change is the last match.
        return filteredLocalChanges.lastOrNull()?.id == change.id
    }

    /**
     * Predicate to determine if a remote change should be merged with the transformation.
     * @param change the change to merge.
     * @return true if it is remote and the last remote change of the same type related to the same nodes.
     */
    fun isLastRelatedChangeInRemoteChanges(change: Change): Boolean {
        if (!change.isRemote) {
            return false
        }

        // This uses the same matching rules as the local check, applied to remoteChanges.
        val nodeIdsToSearch = change.relatedNodes(changeParser.database).map { it.id }
        val filteredRemoteChanges =
            remoteChanges.filter { remoteChange ->
                remoteChange.javaClass == change.javaClass &&
                    nodeIdsToSearch.contains(remoteChange.nodeId)
            }
        return filteredRemoteChanges.lastOrNull()?.id == change.id
    }
}
