/*
 * Records removing an attachment from a node. oldData captures the attachment's ids, details and
 * local file name, while newData keeps only the idea id with every attachment field null. execute
 * finds the attachment from oldData by online id or local id and deletes it. undo rebuilds an
 * AddAttachmentChange, either from a file still found for the node or from the stored details.
 * Before upload, an oldData that has only a local id is replaced by the data of the matching
 * pending AddAttachmentChange.
 */
package com.quadaro.mindmeisterkit.changes

import com.quadaro.mindmeisterkit.changes.exceptions.ChangeException
import com.quadaro.mindmeisterkit.changes.factory.NodeEntityFactory
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.database.Database
import com.quadaro.mindmeisterkit.model.Attachment
import com.quadaro.mindmeisterkit.model.Change
import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.extensions.fetchNode
import com.quadaro.mindmeisterkit.transformations.SkipCommitTransformation
import com.quadaro.mindmeisterkit.transformations.SkipExecutionTransformation
import com.quadaro.mindmeisterkit.transformations.Transformation
import com.quadaro.mindmeisterkit.undo.UndoManager

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import storage.AttachmentFileLocator

import java.text.ParseException
import java.util.Date

class RemoveAttachmentChange : Change {

    /**
     * This is a var because updateBeforeUpload can swap it for an add change's data.
     */
    @Expose @SerializedName("old_data")
    var oldData: AttachmentChange.Data?

    @Expose @SerializedName("new_data")
    val newData: AttachmentChange.Data

    /**
     * When the attachment has no online id, attachmentId falls back to its local id, so the two
     * ids are equal. updateBeforeUpload relies on that equality.
     */
    @Throws(ChangeException::class)
    constructor(node: Node, attachment: Attachment, changeParser: ChangeParser) : this(
        node = node,
        oldData = AttachmentChange.Data(
            ideaId = node.onlineID ?: node.id.toLong(),
            attachmentId = attachment.onlineID ?: attachment.id.toLong(),
            details = NodeEntityFactory(node, changeParser.database).createAttachmentDataFromAttachment(attachment),
            localId = attachment.id.toLong(),
            localFileName = attachment.fileName
        ),
        newData = AttachmentChange.Data(ideaId = node.onlineID ?: node.id.toLong(), attachmentId = null, details = null, localId = null, localFileName = null),
        changeParser = changeParser
    )

    /**
     * Serializes at once. A null oldData makes execute throw and undo return an empty list.
     */
    @Throws(ChangeException::class)
    constructor(node: Node, oldData: AttachmentChange.Data?, newData: AttachmentChange.Data, changeParser: ChangeParser) : super(node, ChangeType.REMOVE_ATTACHMENT, changeParser) {
        this.oldData = oldData
        this.newData = newData
        super.data = changeParser.serialize(this)
    }

    @Throws(ChangeException::class, ParseException::class)
    override fun execute(database: Database) {
        if (executed != null) {
            // Change was already executed
            return
        }
        super.execute(database)

        // The error message uses the change type name when it is available, otherwise a fixed
        // label.
        val attachmentId = oldData?.attachmentId ?: throw ChangeException.ExecutionMissingEntity(type?.type ?: "attachmentId")
        // The id may be online or local, so both lookups are tried.
        val attachment = database.attachmentRepository.findByOnlineId(attachmentId)
            ?: database.attachmentRepository.findById(attachmentId)
            ?: throw ChangeException.ExecutionMissingEntity(type?.type ?: "attachment")

        // Delete attachment
        database.attachmentRepository.delete(attachment.id)

        // Set only after the delete, so a failed lookup leaves the change unexecuted.
        executed = Date()
    }

    /**
     * From the base result, keeps only add changes that created this attachment id and remove
     * changes whose oldData has the same attachment id.
     */
    override fun relatedChanges(changes: List<Change>, database: Database): List<Change> {
        val previousChanges = super.relatedChanges(changes, database)

        val addChanges = previousChanges.filterIsInstance<AddAttachmentChange>().filter {
            it.newData.attachmentId == this.oldData?.attachmentId
        }
        val removeChanges = previousChanges.filterIsInstance<RemoveAttachmentChange>().filter {
            it.oldData?.attachmentId == this.oldData?.attachmentId
        }
        return addChanges + removeChanges
    }

    /**
     * A second RemoveAttachmentChange skips both commit and execution.
     */
    override fun transformations(): Map<Class<out Change>, List<Class<out Transformation>>> {
        return super.transformations() + mapOf(
            this::class.java to listOf(SkipCommitTransformation::class.java, SkipExecutionTransformation::class.java)
        )
    }

    @Throws(ParseException::class)
    override fun undo(replacements: UndoManager.ReplacementTable, changeParser: ChangeParser): List<Change> {
        super.undo(replacements, changeParser)
        // The original node is used to locate the stored file, and the replaced node becomes the
        // target of the re-add.
        val node = fetchNode()
        val replacedNode = replacedNodeOrNode(replacements)
        // Without a local attachment id there is nothing to restore, so the undo is empty.
        val oldLocalAttachmentId = oldData?.localId ?: return mutableListOf()

        // We can either restore the file that is currently attached to this node
        val file = AttachmentFileLocator.getFile(node, oldLocalAttachmentId)
        val oldUnknownAttachment = oldData?.details

        // A file found on disk is re-added with the saved file name, or with the file's own name
        // if none was saved. Otherwise the stored details are used, and if there are no details
        // the undo is empty.
        val addChange = if (file != null) {
            // When we have a local file we can just re-add that
            AddAttachmentChange(replacedNode, oldData?.localFileName ?: file.name, file, changeParser)

        } else {
            // Otherwise we will skip if we don't have further information about the attachment
            oldUnknownAttachment ?: return mutableListOf()

            // We already have details about the attachment
            AddAttachmentChange(replacedNode, oldUnknownAttachment, changeParser)
        }

        // When the re-add created a new local attachment, the old local id is mapped to the new
        // one in the replacement table.
        addChange.newData.localId?.let { localId ->
            replacements.replaceAttachment(oldLocalAttachmentId, localId.toLong())
        }

        return listOf(addChange)
    }

    override fun updateBeforeUpload(changeParser: ChangeParser) {
        super.updateBeforeUpload(changeParser)

        // Both ids must be present. If they are equal, the attachment was never given an online
        // id.
        val localAttachmentId = oldData?.localId ?: return
        val onlineAttachmentId = oldData?.attachmentId ?: return

        // Attachment was saved locally and is still not saved online
        if (localAttachmentId == onlineAttachmentId) {
            // Loads every stored ADD_ATTACHMENT change. Entries that do not deserialize as
            // AddAttachmentChange are dropped.
            val addChanges = changeParser.database.changeRepository.findByType(ChangeType.ADD_ATTACHMENT)
                .map {
                    changeParser.deserializeConcreteChange(it) as? AddAttachmentChange
                }
                .filterNotNull()

            val addChange = addChanges.firstOrNull { change ->
                change.newData.localId == localAttachmentId
            }

            // Only the first add change with the same local id is used. Its data replaces oldData,
            // then the change is serialized again and saved.
            if (addChange != null) {
                oldData = addChange.newData
                data = changeParser.serialize(this)

                changeParser.database.changeRepository.update(this)
            }
        }
    }
}
