/*
 * Holds a mutable folder record with a local id, an optional onlineID and status flags.
 */
package com.quadaro.mindmeister.data.model

class Folder : AutoIncrementable {

    override var id: Long = 0

    var onlineID: Long? = null
    var title: String? = null
    var isTrash: Boolean = false
    var parentFolderID: Long? = null
    var isPublic: Boolean = false
    var isFavorite: Boolean = false
    var isSynced: Boolean = false

    /**
     * A local id of -1 marks the root folder.
     */
    val isRootFolder: Boolean
        get() = id == -1L
}
