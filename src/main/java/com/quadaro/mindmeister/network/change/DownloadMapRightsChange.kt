/*
 * Describes fetching the rights for one map as a DOWNLOAD_MAP_RIGHTS change whose command carries
 * only that map id.
 */
package com.quadaro.mindmeister.network.change

import com.quadaro.mindmeister.data.model.GlobalChange
import com.quadaro.mindmeister.network.command.Command
import com.quadaro.mindmeister.network.command.DownloadMapRightsCommand

data class DownloadMapRightsChange(val mapId: Long) : Change() {
    override fun _getChangeType() = GlobalChange.Type.DOWNLOAD_MAP_RIGHTS.value.toLong()

    override fun _getCommand(): Command? {
        return DownloadMapRightsCommand(mapId)
    }
}
