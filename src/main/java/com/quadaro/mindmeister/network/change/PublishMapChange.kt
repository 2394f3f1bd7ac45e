/*
 * Holds an online map id, reports the PUBLISH_MAP type code as a Long, and builds a
 * PublishMapCommand for that map on request.
 */
package com.quadaro.mindmeister.network.change

import com.quadaro.mindmeister.network.command.Command
import com.quadaro.mindmeister.network.command.PublishMapCommand
import com.quadaro.mindmeister.data.model.GlobalChange

data class PublishMapChange(val onlineMapID: Long) : Change() {

    override fun _getChangeType() = GlobalChange.Type.PUBLISH_MAP.value.toLong()

    override fun _getCommand(): Command {
        return PublishMapCommand(onlineMapID)
    }
}
