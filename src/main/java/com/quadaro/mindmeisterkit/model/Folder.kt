/*
 * Room entity for one folder in a tree linked through parentFolderID, carrying sync, favorite,
 * public and trash flags.
 */
package com.quadaro.mindmeisterkit.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index rejects a second folder with the same title under the same parent. SQLite
 * treats NULLs as distinct, so folders whose parentFolderID is null are not held to this rule.
 */
@Entity(indices = [Index(value = ["parentFolderID", "title"], unique = true)])
class Folder : AutoIncrementable {
    @PrimaryKey(autoGenerate = true)
    override var id: Long = 0

    var onlineID: Long? = null

    @ColumnInfo(index = true)
    var parentFolderID: Long? = null

    var title: String? = null

    var isSynced: Boolean = false

    var isFavorite: Boolean = false

    var isPublic: Boolean = false

    var isTrash: Boolean = false

    // The root folder is identified by the id -1
    fun isRootFolder(): Boolean = id == -1L
}
