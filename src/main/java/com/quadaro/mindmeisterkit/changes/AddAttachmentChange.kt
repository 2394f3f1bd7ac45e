/*
 * Records that an attachment was added to a node as a serializable change whose new_data holds the
 * idea id, the server attachment id, optional details, and the local attachment row's id and file
 * name. Each secondary constructor first runs the primary one with a placeholder payload, then
 * creates the attachment row, replaces newData and re-serializes into data. Any later change to
 * newData needs the same re-serialization, or the stored payload goes stale. Execution creates the
 * row when only details exist, undo emits a RemoveAttachmentChange, and updateDetails writes the
 * server id back into both the change and the row.
 */
package com.quadaro.mindmeisterkit.changes

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.quadaro.mindmeisterkit.changes.data.AttachmentData
import com.quadaro.mindmeisterkit.changes.factory.NodeEntityFactory
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.database.Database
import com.quadaro.mindmeisterkit.model.Change
import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.extensions.fetchNode
import com.quadaro.mindmeisterkit.undo.UndoManager
import storage.AttachmentFileLocator
import java.io.File
import java.util.Date

class AddAttachmentChange(node: Node, newData: AttachmentChange.Data, changeParser: ChangeParser) : Change(node, ChangeType.ADD_ATTACHMENT, changeParser) {

    /**
     * The setter is private, and the secondary constructors shown set this to null.
     */
    @SerializedName("old_data") @Expose
    var oldData: AttachmentChange.Data? = null
        private set

    @SerializedName("new_data") @Expose
    var newData: AttachmentChange.Data = newData
        private set

    init {
        // Runs before any secondary constructor body, so data first holds the placeholder payload,
        // and the constructor then overwrites it.
        data = changeParser.serialize(this)
    }

    /**
     * Builds the change from a local file: the placeholder carries only the idea id, which is the
     * node's onlineID if set and otherwise its local id.
     */
    constructor(node: Node, fileName: String, file: File, changeParser: ChangeParser) : this(
            node,
            AttachmentChange.Data(node.onlineID ?: node.id, null, null, null, null),
            changeParser
    ) {
        val nodeEntityFactory = NodeEntityFactory(node, changeParser.database)
        val attachment = nodeEntityFactory.createAttachmentFromFile(fileName, file)
        AttachmentFileLocator.assign(node, file, attachment)

        oldData = null
        // attachmentId and localId both start as the new row's id; updateDetails later swaps
        // attachmentId for the server id.
        newData = AttachmentChange.Data(
                ideaId = node.onlineID ?: node.id,
                attachmentId = attachment.id,
                details = null,
                localId = attachment.id,
                localFileName = attachment.fileName
        )
        data = changeParser.serialize(this)
    }

    constructor(node: Node, details: AttachmentData, changeParser: ChangeParser) : this(
            node,
            AttachmentChange.Data(node.onlineID ?: node.id, null, null, null, null),
            changeParser
    ) {
        val nodeEntityFactory = NodeEntityFactory(node, changeParser.database)
        val attachment = nodeEntityFactory.createAttachmentFromAttachmentData(details)
        oldData = null
        newData = AttachmentChange.Data(node.onlineID ?: node.id, attachment.id, details, attachment.id, attachment.fileName)
        data = changeParser.serialize(this)
    }

    override fun execute(database: Database) {
        // A change already stamped with an executed date is skipped, so repeated calls do not
        // create duplicate rows.
        if (executed != null) return
        super.execute(database)

        // Only a change carrying details, whose attachment row does not exist yet, creates the
        // attachment entity here. The new row's id and file name go back into newData, and the
        // payload is re-serialized.
        newData.details?.let {details ->
            if (newData.localId?.let { database.attachmentRepository.findById(it) } != null) return@let
            val node = fetchNode()
            val nodeEntityFactory = NodeEntityFactory(node, database)
            val attachment = nodeEntityFactory.createAttachmentFromAttachmentData(details)
            newData = newData.copy(localId = attachment.id, localFileName = attachment.fileName)
            // Serializes through a new ChangeParser built from this change's mapId and the
            // database passed in.
            data = ChangeParser(mapId, database).serialize(this)
        }
        this.executed = Date()
    }

    override fun relatedChanges(changes: List<Change>, database: Database): List<Change> {
        val changes = super.relatedChanges(changes, database)
        // changes is shadowed by the base class result, so only changes already returned there are
        // filtered: additions with the same attachmentId and removals whose oldData has it.
        val resourceAdditions = changes.filterIsInstance<AddAttachmentChange>().filter { it.newData.attachmentId == newData.attachmentId}
        val resourceDeletions = changes
                .filterIsInstance<RemoveAttachmentChange>()
                .filter { it.oldData?.attachmentId == newData.attachmentId }
        return resourceAdditions + resourceDeletions
    }

    override fun undo(replacements: UndoManager.ReplacementTable, changeParser: ChangeParser): List<Change> {
        super.undo(replacements, changeParser)
        val node = replacedNodeOrNode(replacements)
        // A null localId means no local row was ever recorded, so there is nothing to remove.
        val localId = newData.localId ?: return mutableListOf()
        // The replacement table is asked first, falling back to the original local id when it
        // holds no mapping.
        val attachmentId = replacements.resolveAttachment(localId) ?: localId
        val attachment = node.findAttachmentWithId(attachmentId) ?: return mutableListOf()
        return mutableListOf(RemoveAttachmentChange(node, attachment, changeParser))
    }

    /**
     * newData is changed in place through its mutable fields. The change is re-serialized and
     * saved before the local row receives the online id.
     */
    fun updateDetails(details: AttachmentData, changeParser: ChangeParser) {
        newData.attachmentId = details.id
        newData.details = details
        // persist the updated newData
        data = changeParser.serialize(this)
        changeParser.database.changeRepository.update(this)

        // update attachment with the onlineID
        val attachment = newData.localId?.let {
            changeParser.database.attachmentRepository.findById(it)
        }
        // If localId is null or the row no longer exists, only the change record is updated.
        attachment?.let {
            it.onlineID = details.id
            changeParser.database.attachmentRepository.save(it)
        }
    }
}
