package com.quadaro.mindmeister.network.change

import F5.c_2
import com.quadaro.mindmeister.data.model.GlobalChange
import com.quadaro.mindmeister.network.command.Command
import com.quadaro.mindmeister.network.command.MoveMapCommand

data class MoveMapChange(
    @c_2("mapID")
    val mapId: Long,
    @c_2("newFolderID")
    val newFolderId: Long,
    @c_2("oldFolderID")
    val oldFolderId: Long
): Change() {
    /**
     * The command receives the whole change, including both the old and new folder ids.
     */
    override fun _getCommand(): Command? = MoveMapCommand(this)
    override fun _getChangeType(): Long = GlobalChange.Type.MOVE_MAP.value.toLong()
}
