/*
 * Reconciles two add-connection changes by resolving each end of both to a stored node and
 * comparing node ids. The same ends in the same direction turn the local change into a
 * connection-properties change. Swapped ends turn it into a remove-connection change with no new
 * data. Either rewrite is reserialized and persisted, and transform returns true; otherwise, or
 * when the remote reports a deletion, nothing is written.
 */
package com.quadaro.mindmeisterkit.transformations

import com.quadaro.mindmeisterkit.changes.AddConnectionChange
import com.quadaro.mindmeisterkit.changes.ChangeType
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.model.Change

internal class AddConnectionToEditConnectionTransformation(
    override val localChanges: List<Change>,
    override val remoteChanges: List<Change>,
    override val changeParser: ChangeParser
) : Transformation(localChanges, remoteChanges, changeParser) {

    override fun transform(local: Change, remote: Change): Boolean {
        if (local !is AddConnectionChange || remote !is AddConnectionChange) {
            throw IllegalArgumentException("Transformation on wrong type of changes.")
        }

        // This check comes before any node lookup, so a remote with a deletion never reaches the
        // lookups that throw.
        if (remote.hasDeletionChangeInRemoteChanges(remoteChanges, changeParser.database)) {
            return false
        }

        val nodeRepository = changeParser.database.nodeRepository
        // A missing newData maps to Long.MIN_VALUE, which goes to the lookups like any id; if no
        // node is found, the lookup below throws.
        val localFromId = local.newData?.fromId ?: Long.MIN_VALUE
        val localToId = local.newData?.toId ?: Long.MIN_VALUE
        val remoteFromId = remote.newData?.fromId ?: Long.MIN_VALUE
        val remoteToId = remote.newData?.toId ?: Long.MIN_VALUE
        // Local ends may be resolved by either lookup; remote ends only by findByOnlineId.
        val localFrom = nodeRepository.findByOnlineId(onlineId = localFromId) ?: nodeRepository.findById(localFromId)
            ?: throw Exception("Cannot find local from node.")
        val localTo = nodeRepository.findByOnlineId(onlineId = localToId) ?: nodeRepository.findById(localToId)
            ?: throw Exception("Cannot find local to node.")
        val remoteFrom = nodeRepository.findByOnlineId(onlineId = remoteFromId) ?: throw Exception("Cannot find remote from node.")
        val remoteTo =  nodeRepository.findByOnlineId(onlineId = remoteToId) ?: throw Exception("Cannot find remote to node.")

        // Stored node ids are compared, not the raw ids from newData, so a local end given by
        // online id and one given by local id match once resolved.
        val localFromNodeId = localFrom.id
        val localToNodeId = localTo.id
        val remoteFromNodeId = remoteFrom.id
        val remoteToNodeId = remoteTo.id

        if (localFromNodeId == remoteFromNodeId && localToNodeId == remoteToNodeId) {
            // AddConnectionChange & AddConnectionChange with the same nodeIds = EditConnectionChange "ConnectionProperties"
            local.type = ChangeType.CONNECTION_PROPERTIES
            local.oldData = remote.newData
            local.data = changeParser.serialize(local)
            changeParser.database.changeRepository.update(local)

            return true
        } else if(localFromNodeId == remoteToNodeId && localToNodeId == remoteFromNodeId) {
            // AddConnectionChange & AddConnectionChange with "from" and "to" swapped = RemoveConnectionChange
            local.type = ChangeType.REMOVE_CONNECTION
            local.oldData = remote.newData
            local.newData = null
            local.data = changeParser.serialize(local)
            changeParser.database.changeRepository.update(local)

            return true
        }

        return false
    }
}
