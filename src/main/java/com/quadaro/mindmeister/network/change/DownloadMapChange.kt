/*
 * Holds an online map id, reports the DOWNLOAD_MAP type code as a Long, and builds a
 * DownloadMapCommand for that map on request.
 */
package com.quadaro.mindmeister.network.change

import com.quadaro.mindmeister.network.command.Command
import com.quadaro.mindmeister.network.command.DownloadMapCommand
import com.quadaro.mindmeister.data.model.GlobalChange

data class DownloadMapChange(val onlineMapID: Long) : Change() {

    override fun _getChangeType() = GlobalChange.Type.DOWNLOAD_MAP.value.toLong()

    override fun _getCommand(): Command {
        return DownloadMapCommand(onlineMapID)
    }
}
