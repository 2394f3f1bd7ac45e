/*
 * Describes moving a folder under a new parent folder as a MOVE_FOLDER change, for which no
 * command is built.
 */
package com.quadaro.mindmeister.network.change

import com.quadaro.mindmeister.data.model.GlobalChange
import com.quadaro.mindmeister.network.command.Command

class MoveFolderChange(val folderID: Long, val newParentFolderID: Long) : Change() {
    override fun _getCommand(): Command? = null
    override fun _getChangeType(): Long = GlobalChange.Type.MOVE_FOLDER.value.toLong()
}
