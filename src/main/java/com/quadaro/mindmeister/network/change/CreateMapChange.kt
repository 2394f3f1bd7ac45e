/*
 * Describes creating a map as a CREATE_MAP change whose command is an AddPandaMapCommand built
 * from this change itself.
 */
package com.quadaro.mindmeister.network.change

import com.google.gson.annotations.SerializedName
import com.quadaro.mindmeister.data.model.GlobalChange
import com.quadaro.mindmeister.network.command.AddPandaMapCommand
import com.quadaro.mindmeister.network.command.Command

data class CreateMapChange(
    @SerializedName("mapID")
    val mapId: Long,
    val mapTitle: String,
    @SerializedName("folderID")
    val folderId: Long,
    val isTeamMap: Boolean
)  : Change() {
    override fun _getCommand(): Command? = AddPandaMapCommand(this)
    override fun _getChangeType(): Long = GlobalChange.Type.CREATE_MAP.value.toLong()
}
