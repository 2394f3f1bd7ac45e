/*
 * Describes downloading a map exported in a given format from a url as a DOWNLOAD_EXPORTED_MAP
 * change.
 */
package com.quadaro.mindmeister.network.change

import com.quadaro.mindmeister.data.model.GlobalChange
import com.quadaro.mindmeister.model.ExportFormat
import com.quadaro.mindmeister.network.command.Command
import com.quadaro.mindmeister.network.command.DownloadExportedMapCommand

data class DownloadExportedMapChange(val onlineMapID: Long, val exportFormat: ExportFormat, val url: String): Change() {
    /**
     * Each call builds a new DownloadExportedMapCommand from the three fields, in constructor
     * order.
     */
    override fun _getCommand(): Command? {
        return DownloadExportedMapCommand(
            onlineMapID,
            exportFormat,
            url
        )
    }

    override fun _getChangeType(): Long {
        return GlobalChange.Type.DOWNLOAD_EXPORTED_MAP.value.toLong()
    }
}
