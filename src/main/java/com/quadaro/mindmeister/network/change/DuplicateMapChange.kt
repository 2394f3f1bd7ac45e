/*
 * Holds an online map id, reports the DUPLICATE_MAP type code, and builds a DuplicateMapCommand
 * from that id plus the createdAtTimestamp inherited from Change.
 */
package com.quadaro.mindmeister.network.change

import com.quadaro.mindmeister.network.command.Command
import com.quadaro.mindmeister.network.command.DuplicateMapCommand
import com.quadaro.mindmeister.data.model.GlobalChange

class DuplicateMapChange(val onlineMapID: Long) : Change() {

    override fun _getChangeType() = GlobalChange.Type.DUPLICATE_MAP.value.toLong()

    override fun _getCommand(): Command {
        return DuplicateMapCommand(onlineMapID, createdAtTimestamp)
    }
}
