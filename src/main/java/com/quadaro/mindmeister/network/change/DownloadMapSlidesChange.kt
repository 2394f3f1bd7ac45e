/*
 * Holds an online map id, reports the DOWNLOAD_MAP_SLIDES type code as a Long, and builds a
 * DownloadMapSlidesCommand for that map on request.
 */
package com.quadaro.mindmeister.network.change

import com.quadaro.mindmeister.network.command.Command
import com.quadaro.mindmeister.network.command.DownloadMapSlidesCommand
import com.quadaro.mindmeister.data.model.GlobalChange

data class DownloadMapSlidesChange(val onlineMapID: Long) : Change() {

    override fun _getChangeType() = GlobalChange.Type.DOWNLOAD_MAP_SLIDES.value.toLong()

    override fun _getCommand(): Command {
        return DownloadMapSlidesCommand(onlineMapID)
    }
}
