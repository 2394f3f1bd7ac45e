/*
 * Room entity for a mind map row, holding its ids, metadata flags, layout and sync revision. The
 * revision constants mark sync state, and isSynced combines them with onlineID. addRecoveryNode
 * builds two changes through RecoveryNodeChanges, saving and executing each before building the
 * next, since the text style change targets the node the insert created.
 */
package com.quadaro.mindmeisterkit.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.quadaro.mindmeisterkit.api.v2.model.MapEditor
import com.quadaro.mindmeisterkit.changes.InsertChange
import com.quadaro.mindmeisterkit.changes.TextStyleChange
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.model.extensions.fetchNode
import com.quadaro.mindmeisterkit.utils.node.RecoveryNodeChanges

import java.util.Date

import kotlin.jvm.JvmStatic

@Entity
class MindMap : AutoIncrementable {

    /**
     * fromValue maps an integer back to its Layout, and any integer without a match, such as 9,
     * yields DEFAULT instead of null.
     */
    enum class Layout(val value: Int) {
        DEFAULT(0),
        ALIGNED(1),
        ORG_CHART(2),
        LEFT_ALIGNED(3),
        RIGHT_ALIGNED(4),
        LIST(5);

        companion object {
            @JvmStatic
            fun fromValue(value: Int) = values().firstOrNull { it.value == value } ?: DEFAULT
        }
    }

    @PrimaryKey(autoGenerate = true)
    override var id: Long = 0
    var onlineID: Long? = null
    var isLocalBlitzIdea: Boolean = false

    var title: String? = null
    var description: String? = null
    var rootNodeID: Long = 0
    var themeID: Long = 0
    var folderID: Long = 0
    var modifiedAt: Date = Date()
    var createdAt: Date = Date()
    var ownerID: Long? = null
    var sharedWith: String? = null

    var isNotSyncable: Boolean = false
    var isDefault: Boolean = false
    var isFavourite: Boolean = false
    var isPublic: Boolean = false
    var hasPresentation: Boolean = false
    var isViewOnly: Boolean = false
    var isTrashed: Boolean = false
    var tags: Short? = null
    var layout: Layout = Layout.DEFAULT
    var isViewable: Boolean = true

    /**
     * Starts at NOT_SYNCED_REVISION, so a new map reports isSynced false even once onlineID is
     * set, until revision changes.
     */
    var revision: Long = NOT_SYNCED_REVISION
    var editor: MapEditor = MapEditor.Turtle

    companion object {
        /** Value indicating map hasn't been synced yet. */
        const val NOT_SYNCED_REVISION: Long = -1L

        /** Value indicating map has been created locally. */
        const val CREATED_OFFLINE_REVISION: Long = 0L

        /** Title for the recovery node */
        const val RECOVERY_NODE_TITLE = "SYNC CONFLICT\nRECOVERY NODE"
    }

    /**
     * Both checks are needed: a map with onlineID 42 but revision -1 is unsynced, and so is one
     * with revision 0 (created offline) and no onlineID.
     */
    val isSynced: Boolean
        get() = onlineID != null && revision != NOT_SYNCED_REVISION

    /**
     * Each change is saved to the change repository before it executes. The list keeps execution order:
     * insert, then text style.
     */
    fun addRecoveryNode(node: Node, changeParser: ChangeParser): MutableList<Change> {
        val rootInsertChange: InsertChange = RecoveryNodeChanges.insertChange(node, changeParser)
        changeParser.database.changeRepository.save(rootInsertChange)
        rootInsertChange.execute(changeParser.database)

        // fetchNode reads the node the insert created, so this must follow the insert's execute
        // call.
        val textStyleChange: TextStyleChange = RecoveryNodeChanges.textStyleChange(rootInsertChange.fetchNode(), changeParser)
        changeParser.database.changeRepository.save(textStyleChange)
        textStyleChange.execute(changeParser.database)

        return mutableListOf(rootInsertChange, textStyleChange)
    }
}
