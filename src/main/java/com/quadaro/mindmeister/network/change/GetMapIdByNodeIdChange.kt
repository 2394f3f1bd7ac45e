/*
 * Holds a node id, reports the GET_MAP_ID_BY_NODE_ID type code as a Long, and builds a
 * GetMapIdByNodeIdCommand for that node on request.
 */
package com.quadaro.mindmeister.network.change

import com.quadaro.mindmeister.network.command.Command
import com.quadaro.mindmeister.network.command.GetMapIdByNodeIdCommand
import com.quadaro.mindmeister.data.model.GlobalChange

data class GetMapIdByNodeIdChange(val nodeId: Long) : Change() {

    override fun _getChangeType() = GlobalChange.Type.GET_MAP_ID_BY_NODE_ID.value.toLong()

    override fun _getCommand(): Command {
        return GetMapIdByNodeIdCommand(nodeId)
    }
}
