package com.quadaro.mindmeister.network.change

import F5.c_2
import com.quadaro.mindmeister.data.model.GlobalChange
import com.quadaro.mindmeister.network.command.AddPandaMapCommand
import com.quadaro.mindmeister.network.command.Command

data class CreateMapChange(
    @c_2("mapID")
    val mapId: Long,
    val mapTitle: String,
    @c_2("folderID")
    val folderId: Long,
    val isTeamMap: Boolean
)  : Change() {
    /**
     * The command is built from this whole change rather than from selected fields.
     */
    override fun _getCommand(): Command? = AddPandaMapCommand(this)
    /**
     * The Int type value is widened to Long.
     */
    override fun _getChangeType(): Long = GlobalChange.Type.CREATE_MAP.value.toLong()
}
