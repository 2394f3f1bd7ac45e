/*
 * Holds an online map id, reports the UNPUBLISH_MAP type code as a Long, and builds an
 * UnpublishMapCommand for that map on request.
 */
package com.quadaro.mindmeister.network.change

import com.quadaro.mindmeister.network.command.Command
import com.quadaro.mindmeister.network.command.UnpublishMapCommand
import com.quadaro.mindmeister.data.model.GlobalChange

data class UnpublishMapChange(val onlineMapID: Long) : Change() {

    override fun _getChangeType() = GlobalChange.Type.UNPUBLISH_MAP.value.toLong()

    override fun _getCommand(): Command {
        return UnpublishMapCommand(onlineMapID)
    }
}
