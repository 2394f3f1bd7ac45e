package com.quadaro.mindmeister.network.change

import com.quadaro.mindmeister.data.model.GlobalChange
import com.quadaro.mindmeister.network.command.Command
import com.quadaro.mindmeister.network.command.ExportMapCommand

/**
 * [ExportMapChange] simply requests to export a map with provided [remoteMapId].
 */
data class ExportMapChange(val remoteMapId: Long) : Change() {
    /**
     * Each call builds a fresh command carrying only remoteMapId.
     */
    override fun _getCommand(): Command? = ExportMapCommand(remoteMapId)

    /**
     * The Int type value is widened to Long.
     */
    override fun _getChangeType(): Long = GlobalChange.Type.EXPORT_MAP.value.toLong()
}
