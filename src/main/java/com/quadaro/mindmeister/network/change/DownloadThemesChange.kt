/*
 * Takes no parameters; it reports the DOWNLOAD_THEMES type code as a Long and builds a new
 * DownloadThemesCommand each time its command is requested.
 */
package com.quadaro.mindmeister.network.change

import com.quadaro.mindmeister.network.command.Command
import com.quadaro.mindmeister.network.command.DownloadThemesCommand
import com.quadaro.mindmeister.data.model.GlobalChange

class DownloadThemesChange : Change() {

    override fun _getChangeType() = GlobalChange.Type.DOWNLOAD_THEMES.value.toLong()

    override fun _getCommand(): Command {
        return DownloadThemesCommand()
    }
}
