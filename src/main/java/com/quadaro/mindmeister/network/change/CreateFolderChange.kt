/*
 * Describes creating a folder with a title and an optional parent as a CREATE_FOLDER change, with
 * no command.
 */
package com.quadaro.mindmeister.network.change

import com.quadaro.mindmeister.data.model.GlobalChange

data class CreateFolderChange(val title: String, val parentFolderID: Long?, val folderID: Long): Change() {
    override fun _getCommand(): Nothing? = null
    override fun _getChangeType(): Long = GlobalChange.Type.CREATE_FOLDER.value.toLong()
}
