/*
 * Describes moving a map from its old folder to a new one as a MOVE_MAP change whose command is a
 * MoveMapCommand built from this change.
 */
package com.quadaro.mindmeister.network.change

import com.google.gson.annotations.SerializedName
import com.quadaro.mindmeister.data.model.GlobalChange
import com.quadaro.mindmeister.network.command.Command
import com.quadaro.mindmeister.network.command.MoveMapCommand

data class MoveMapChange(
    @SerializedName("mapID")
    val mapId: Long,
    @SerializedName("newFolderID")
    val newFolderId: Long,
    @SerializedName("oldFolderID")
    val oldFolderId: Long
): Change() {
    override fun _getCommand(): Command? = MoveMapCommand(this)
    override fun _getChangeType(): Long = GlobalChange.Type.MOVE_MAP.value.toLong()
}
