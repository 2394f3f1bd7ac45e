package com.quadaro.mindmeister.model.extensions

import android.os.Handler
import color.ColorConverter
import com.quadaro.mindmeister.app.Environment
import com.quadaro.mindmeister.app.MindMeisterApplication
import com.quadaro.mindmeister.receiver.RealtimeBroadcastReceiver
import com.quadaro.mindmeisterkit.changes.AddAttachmentChange
import com.quadaro.mindmeisterkit.changes.AddCommentChange
import com.quadaro.mindmeisterkit.changes.AddConnectionChange
import com.quadaro.mindmeisterkit.changes.AddImageChange
import com.quadaro.mindmeisterkit.changes.AddTaskChange
import com.quadaro.mindmeisterkit.changes.AddVoteChange
import com.quadaro.mindmeisterkit.changes.ConnectionPropertiesChange
import com.quadaro.mindmeisterkit.changes.DeleteChange
import com.quadaro.mindmeisterkit.changes.EditCommentChange
import com.quadaro.mindmeisterkit.changes.EditTaskChange
import com.quadaro.mindmeisterkit.changes.EditVoteChange
import com.quadaro.mindmeisterkit.changes.IconChange
import com.quadaro.mindmeisterkit.changes.IdeaPropertiesChange
import com.quadaro.mindmeisterkit.changes.InsertChange
import com.quadaro.mindmeisterkit.changes.LinkChange
import com.quadaro.mindmeisterkit.changes.MoveChange
import com.quadaro.mindmeisterkit.changes.NoteChange
import com.quadaro.mindmeisterkit.changes.RemoveAttachmentChange
import com.quadaro.mindmeisterkit.changes.RemoveCommentChange
import com.quadaro.mindmeisterkit.changes.RemoveConnectionChange
import com.quadaro.mindmeisterkit.changes.RemoveImageChange
import com.quadaro.mindmeisterkit.changes.RemoveTaskChange
import com.quadaro.mindmeisterkit.changes.RemoveVoteChange
import com.quadaro.mindmeisterkit.changes.RepositionChange
import com.quadaro.mindmeisterkit.changes.ResizeImageChange
import com.quadaro.mindmeisterkit.changes.TextStyleChange
import com.quadaro.mindmeisterkit.changes.TitleChange
import com.quadaro.mindmeisterkit.changes.ToggleOpenChange
import com.quadaro.mindmeisterkit.changes.exceptions.ChangeException
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.database.Database
import com.quadaro.mindmeisterkit.model.Change
import com.quadaro.mindmeisterkit.model.Comment
import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.NodeStyle
import com.quadaro.mindmeisterkit.model.Vote
import com.quadaro.mindmeisterkit.model.extensions.fetchMap
import com.quadaro.mindmeisterkit.model.extensions.fetchMapOrNull
import com.quadaro.mindmeisterkit.model.extensions.fetchImage
import com.quadaro.mindmeisterkit.model.extensions.fetchRootNode
import com.quadaro.mindmeisterkit.undo.UndoManager
import com.quadaro.mindmeisterkit.utils.bitmap.BitmapUtils
import logging.Logger
import storage.AppStorage
import java.io.File
import java.util.Date

/**
 * Adds the specified file as an attachment to this node.
 */
fun Node.changeAddAttachment(file: File, completion: NodeChangeCompletion?) {
    val handler = Handler()
    executeChangeTransaction(this, handler, {
        val change = AddAttachmentChange(it, file.name, file, getChangeParser(this))
        // This runs after the change has been constructed. If the constructor throws, the
        // temporary file is not deleted.
        if (AppStorage.isTemporaryFile(file)) {
            // The source file is no longer needed once the change has been created
            file.delete()
        }
        return@executeChangeTransaction listOf(change)
    }, completion)
}

/**
 * Adds a comment to this node.
 */
fun Node.changeAddComment(text: String, completion: NodeChangeCompletion?) {
    val handler = Handler()
    executeChangeTransaction(this, handler, {
        val userProfile = getDatabase(this).userProfileDao().getMyProfile()
                ?: throw Exception("My user profile does not exist.")
        val now = Date()
        val comment = Comment().apply {
            nodeID = it.id
            // Falls back to the local id while the node has no onlineID. This reads the receiver,
            // whereas the vote reads the reloaded node.
            onlineNodeID = this@changeAddComment.onlineID ?: this@changeAddComment.id
            userID = userProfile.onlineID
            this.text = text
            createdAt = now
            updatedAt = now
            userID = userProfile.onlineID
            userName = userProfile.userName
            setAnonymous(false)
            setPresenter(false)
        }
        return@executeChangeTransaction listOf(AddCommentChange(it, comment, getChangeParser(this)))
    }, completion)
}

/**
 * Adds a connection from this node to the node with the specified ID.
 */
fun Node.changeAddConnection(toId: Long, completion: NodeChangeCompletion?) {
    val handler = Handler()
    executeChangeTransaction(this, handler, {
        val connectedNode = getDatabase(this).nodeDao().findById(toId)
                ?: throw Exception("Entity does not exist anymore.")
        return@executeChangeTransaction listOf(AddConnectionChange(it, connectedNode, 0, getChangeParser(this)))
    }, completion)
}

/**
 * Adds the specified icons to the node. If nothing changes, only the completion is called.
 */
fun Node.changeAddIcon(iconsToAdd: List<String>, completion: NodeChangeCompletion?) {
    val handler = Handler()

    // Add all icons to the current icon string
    var iconString = this.icon ?: ""
    // Each addition is applied to the result of the previous one. The comparison below uses the
    // receiver's icon as it was before the transaction, not a reloaded node.
    iconsToAdd.forEach { iconString = this.iconByAdding(it, iconString) }

    // If something changed, create a Change for it
    if (iconString != this.icon) {
        executeChangeTransaction(this, handler, {
            return@executeChangeTransaction listOf(IconChange(it, iconString, getChangeParser(this)))
        }, completion)
    } else {
        completion?.changed(null)
    }
}

/**
 * Adds the specified image to the node.
 */
fun Node.changeAddImage(file: File, completion: NodeChangeCompletion) {
    val handler = Handler()
    executeChangeTransaction(this, handler, {
        // Rotate, scale and save the image
        val image = BitmapUtils.decodeSampledBitmap(file, 1000)
        val bitmap = BitmapUtils.rotate(image, BitmapUtils.getRotation(file))
        // The rotated bitmap is saved in the images directory under the source file's name.
        val localFile = BitmapUtils.saveToFile(bitmap, AppStorage.getImagesDirectory(), file.name)

        // Compute the size the image is shown with in the map
        val mindImage = BitmapUtils.scaledSize(bitmap, 300)
        val mindScaledImageFile = mindImage.first

        return@executeChangeTransaction listOf(AddImageChange(it, localFile, true, mindScaledImageFile, mindImage.second, getChangeParser(this)))
    }, completion)
}

/**
 * Adds a task to this node.
 */
fun Node.changeAddTask(beginDate: Date?, endDate: Date?, duration: Int?, durationUnit: Int?, assignedPersonID: Long?, assignedPersonName: String?, completion: NodeChangeCompletion?) {
    val handler = Handler()
    executeChangeTransaction(this, handler, {
        return@executeChangeTransaction listOf(AddTaskChange(it, beginDate, endDate, duration, durationUnit, assignedPersonID, assignedPersonName, getChangeParser(this)))
    }, completion)
}

/**
 * Adds a vote for this node.
 */
fun Node.changeAddVote(voteType: Vote.Type, completion: NodeChangeCompletion?) {
    val handler = Handler()
    executeChangeTransaction(this, handler, {
        // Without the user's own profile, no vote is created, completion gets null and the
        // exception is logged.
        val userProfile = getDatabase(this).userProfileDao().getMyProfile()
            ?: throw Exception("My user profile does not exist.")
        val vote = Vote().apply {
            nodeID = it.id
            // Falls back to the local id while the reloaded node has no onlineID.
            onlineNodeID = it.onlineID ?: it.id
            userID = userProfile.onlineID
            userName = userProfile.userName
            this.vote = voteType
            setAnonymous(false)
            setPresenter(false)
            votedAt = Date()
        }

        return@executeChangeTransaction listOf(AddVoteChange(it, vote, getChangeParser(this)))
    }, completion)
}

/**
 * Changes the color of a connection from this node to another node.
 */
fun Node.changeConnectionColor(connectionId: Long, color: Int, completion: NodeChangeCompletion?) {
    val handler = Handler()
    executeChangeTransaction(this, handler, {
        val connection = getDatabase(this).nodeConnectorDao().findById(connectionId)
                ?: throw Exception("Entity does not exist anymore.")
        // Every property argument except the color is null.
        return@executeChangeTransaction listOf(ConnectionPropertiesChange(it, connection, null,
                null, null, null, color, null, getChangeParser(this)))
    }, completion)
}

/**
 * Changes the control points of a connection from this node to another node.
 */
fun Node.changeConnectionControlPoints(connectionId: Long, fromX: Int, fromY: Int, toX: Int, toY: Int, completion: NodeChangeCompletion?) {
    val handler = Handler()
    executeChangeTransaction(this, handler, {
        val connection = getDatabase(this).nodeConnectorDao().findById(connectionId)
                ?: throw Exception("Entity does not exist anymore.")
        // Only the four control point coordinates are set; color and label are null.
        return@executeChangeTransaction listOf(ConnectionPropertiesChange(it, connection, fromX, fromY,
                toX, toY, null, null, getChangeParser(this)))
    }, completion)
}

/**
 * Changes the label of a connection from this node to another node.
 */
fun Node.changeConnectionLabel(connectionId: Long, label: String, completion: NodeChangeCompletion?) {
    val handler = Handler()
    executeChangeTransaction(this, handler, {
        val connection = getDatabase(this).nodeConnectorDao().findById(connectionId)
                ?: throw Exception("Entity does not exist anymore.")
        // Every property argument except the label is null.
        return@executeChangeTransaction listOf(ConnectionPropertiesChange(it, connection, null,
                null, null, null, null, label, getChangeParser(this)))
    }, completion)
}

/**
 * Deletes this node.
 */
fun Node.changeDelete(completion: NodeChangeCompletion?) {
    // An already deleted node creates no change, and completion gets null.
    if (this.isDeleted) {
        completion?.changed(null)
        return
    }

    val handler = Handler()
    executeChangeTransaction(this, handler, {
        return@executeChangeTransaction listOf(DeleteChange(it, getChangeParser(this)))
    }, completion)
}

/**
 * Edit a comment for this node.
 */
fun Node.changeEditComment(commentId: Long, text: String, completion: NodeChangeCompletion?) {
    val handler = Handler()
    executeChangeTransaction(this, handler, {
        val comment = getDatabase(this).commentDao().findById(commentId)
                ?: throw Exception("Entity does not exist anymore.")
        // The current time is recorded as the edit time.
        return@executeChangeTransaction listOf(EditCommentChange(it, comment, text, Date(), getChangeParser(this)))
    }, completion)
}

fun Node.changeEditTask(taskId: Long, beginDate: Date?, endDate: Date?, duration: Int?, durationUnit: Int?, assignedPersonID: Long?, assignedPersonName: String?, completion: NodeChangeCompletion?) {
    val handler = Handler()
    executeChangeTransaction(this, handler, {
        val task = getDatabase(this).taskDao().findById(taskId)
                ?: throw Exception("Entity does not exist anymore.")
        return@executeChangeTransaction listOf(EditTaskChange(it, task, beginDate, endDate, duration, durationUnit, assignedPersonID, assignedPersonName, getChangeParser(this)))
    }, completion)
}

/**
 * Edits the vote type for this node.
 */
fun Node.changeEditVote(voteId: Long, voteType: Vote.Type, completion: NodeChangeCompletion?) {
    val handler = Handler()
    executeChangeTransaction(this, handler, {
        val vote = getDatabase(this).voteDao().findById(voteId)
            ?: throw Exception("Entity does not exist anymore.")
        // The current time is recorded as the edit time.
        return@executeChangeTransaction listOf(EditVoteChange(it, vote, voteType, Date(), getChangeParser(this)))
    }, completion)
}

/**
 * Makes this node a floating node at the specified position.
 */
fun Node.changeFloating(rootNodeId: Long, x: Int, y: Int, completion: NodeChangeCompletion?) {
    val handler = Handler()
    executeChangeTransaction(this, handler, {
        val changes = mutableListOf<Change>()

        // If the node has a parent other than the root node, move it below the root node
        if (it.parentNodeID != null && it.parentNodeID != rootNodeId) {
            val parentNode = getDatabase(this).nodeDao().findById(rootNodeId)
                    ?: throw Exception("Root node does not exist anymore.")

            // Calculate the rank
            val rank = if (!it.isFloating) {
                // The subnode count is read through the receiver's map, not the reloaded node.
                this.fetchMap().fetchRootNode().fetchSubNodes().size + 1
            } else {
                it.rank
            }

            // Create move change to move the node below the root node
            changes.add(MoveChange(it, parentNode, rank, x, y, getChangeParser(this)))
        }

        // Properties change
        changes.add(IdeaPropertiesChange(it, getChangeParser(this)))

        return@executeChangeTransaction changes
    }, completion)
}

/**
 * Inserts a new Node into this map.
 */
fun Node.changeInsert(title: String, x: Int, y: Int, rank: Int, completion: NodeChangeCompletion?) {
    val handler = Handler()
    executeChangeTransaction(this, handler, {
        // The rank and coordinates are passed through as given, without checks here.
        return@executeChangeTransaction listOf(InsertChange(it, title, rank, x, y, getChangeParser(this)))
    }, completion)
}

/**
 * Changes the URL of this node.
 */
fun Node.changeLink(link: String?, completion: NodeChangeCompletion?) {
    val handler = Handler()
    executeChangeTransaction(this, handler, {
        // An empty string is turned into null, so clearing the link and having no link produce the
        // same change.
        val link = if (link.isNullOrEmpty()) null else link
        return@executeChangeTransaction listOf(LinkChange(it, link, getChangeParser(this)))
    }, completion)
}

/**
 * Move this node to a new parent and and rank.
 */
fun Node.changeMove(parentId: Long, rank: Int, x: Int, y: Int, completion: NodeChangeCompletion?) {
    // Both flags are true when the value is unchanged. The early return only happens when parent
    // and rank are both the same as now, and completion then gets null.
    val parentNodeChanged = this.parentNodeID == parentId
    val rankChanged = this.rank == rank
    if (parentNodeChanged && rankChanged) {
        completion?.changed(null)
        return
    }

    val handler = Handler()
    executeChangeTransaction(this, handler, {
        val newParentNode = getDatabase(this).nodeDao().findById(parentId)
                ?: throw Exception("Entity does not exist anymore.")
        val changes = mutableListOf<Change>()

        // Open the new parent node if it is closed
        if (this.parentNodeID == null || this.parentNodeID != newParentNode.id) {
            if (newParentNode.isClosed) {
                changes.add(ToggleOpenChange(newParentNode, false, getChangeParser(this)))
            }
        }

        // Move Change
        changes.add(MoveChange(it, newParentNode, rank, x, y, getChangeParser(this)))

        return@executeChangeTransaction changes
    }, completion)
}

/**
 * Changes the note of this node.
 */
fun Node.changeNote(note: String, completion: NodeChangeCompletion?) {
    val handler = Handler()
    executeChangeTransaction(this, handler, {
        return@executeChangeTransaction listOf(NoteChange(it, note, getChangeParser(this)))
    }, completion)
}

/**
 * Opens or closes this node.
 */
fun Node.changeOpenState(closed: Boolean, completion: NodeChangeCompletion?) {
    val handler = Handler()
    executeChangeTransaction(this, handler, {
        return@executeChangeTransaction listOf(ToggleOpenChange(it, closed, getChangeParser(this)))
    }, completion)
}

/**
 * Moves this node to the specified x- and y-coordinates.
 */
fun Node.changePosition(x: Int, y: Int, appendToPreviousChange: Boolean, completion: NodeChangeCompletion?) {
    val handler = Handler()
    executeChangeTransaction(this, handler, {
        return@executeChangeTransaction listOf(RepositionChange(it, x, y, getChangeParser(this)))
    }, completion, appendToPreviousChange)
}

/**
 * Removes the specified attachment from this node.
 */
fun Node.changeRemoveAttachment(attachmentId: Long, completion: NodeChangeCompletion?) {
    val handler = Handler()
    executeChangeTransaction(this, handler, {
        val attachment = getDatabase(this).attachmentDao().findById(attachmentId)
            ?: throw ChangeException.CreationUnnecessary()
        return@executeChangeTransaction listOf(RemoveAttachmentChange(it, attachment, getChangeParser(this)))
    }, completion)
}

/**
 * Remove a comment from this node.
 */
fun Node.changeRemoveComment(commentId: Long, completion: NodeChangeCompletion?) {
    val handler = Handler()
    executeChangeTransaction(this, handler, {
        val comment = getDatabase(this).commentDao().findById(commentId)
                ?: throw Exception("Entity does not exist anymore.")
        return@executeChangeTransaction listOf(RemoveCommentChange(it, comment, getChangeParser(this)))
    }, completion)
}

/**
 * Removes a connection from this node to another node.
 */
fun Node.changeRemoveConnection(connectionId: Long, completion: NodeChangeCompletion?) {
    val handler = Handler()
    executeChangeTransaction(this, handler, {
        val connection = getDatabase(this).nodeConnectorDao().findById(connectionId)
                ?: throw Exception("Entity does not exist anymore.")
        return@executeChangeTransaction listOf(RemoveConnectionChange(it, connection, getChangeParser(this)))
    }, completion)
}

/**
 * Removes the specified icon from this node. If there is no such icon, it does nothing.
 */
fun Node.changeRemoveIcon(icon: String, completion: NodeChangeCompletion?) {
    // This is a substring test on the icon string. If it fails, no change is made and completion
    // gets null.
    if (this.icon?.contains(icon) == true) {
        val handler = Handler()
        val newIcons = this.iconByRemovingIcon(icon)
        executeChangeTransaction(this, handler, {
            return@executeChangeTransaction listOf(IconChange(it, newIcons, getChangeParser(this)))
        }, completion)
    } else {
        completion?.changed(null)
    }
}

/**
 * Remove all icons from this node.
 */
fun Node.changeRemoveIcons(completion: NodeChangeCompletion?) {
    val handler = Handler()
    // A null or empty icon string skips the transaction, and completion gets null.
    if (this.icon?.isNotEmpty() == true) {
        executeChangeTransaction(this, handler, {
            return@executeChangeTransaction listOf(IconChange(it, "", getChangeParser(this)))
        }, completion)
    } else {
        completion?.changed(null)
    }
}

/**
 * Removes all icons of the specified groups from this node.
 */
fun Node.changeRemoveIconsOfGroups(groups: List<String>, completion: NodeChangeCompletion?) {
    var newIcons = this.icon

    // Remove the icons of each group.
    groups.forEach {
        newIcons = this.iconsByRemovingIconsOfGroup(newIcons, it)
    }

    // If something changed, create a Change for it.
    val icons = newIcons
    // A null result counts as "nothing changed", the same as an unchanged string.
    if (icons != null && icons != this.icon) {
        executeChangeTransaction(this, Handler(), {
            return@executeChangeTransaction listOf(IconChange(it, icons, getChangeParser(this)))
        }, completion)
    } else {
        completion?.changed(null)
    }
}

/**
 * Removes the specified image from this node.
 */
fun Node.changeRemoveImage(imageId: Long, completion: NodeChangeCompletion?) {
    val handler = Handler()
    executeChangeTransaction(this, handler, {
        val image = getDatabase(this).imageDao().findById(imageId)
            ?: throw ChangeException.CreationUnnecessary()
        return@executeChangeTransaction listOf(RemoveImageChange(it, image, getChangeParser(this)))
    }, completion)
}

/**
 * Removes the last icon from this node. If there is no icon, it does nothing.
 */
fun Node.changeRemoveLastIcon(completion: NodeChangeCompletion?) {
    val handler = Handler()
    val newIcon = this.iconByRemovingLast()
    // If removing the last icon leaves the string as it was, completion gets null without a
    // transaction.
    if (newIcon != this.icon) {
        executeChangeTransaction(this, handler, {
            return@executeChangeTransaction listOf(IconChange(it, newIcon, getChangeParser(this)))
        }, completion)
    } else {
        completion?.changed(null)
    }
}

/**
 * Removes a task from this node.
 */
fun Node.changeRemoveTask(taskId: Long, completion: NodeChangeCompletion?) {
    val handler = Handler()
    executeChangeTransaction(this, handler, {
        val task = getDatabase(this).taskDao().findById(taskId)
                ?: throw Exception("Entity does not exist anymore.")
        return@executeChangeTransaction listOf(RemoveTaskChange(it, task, getChangeParser(this)))
    }, completion)
}

/**
 * Removes a vote for this node.
 */
fun Node.changeRemoveVote(voteId: Long, completion: NodeChangeCompletion?) {
    val handler = Handler()
    executeChangeTransaction(this, handler, {
        val vote = getDatabase(this).voteDao().findById(voteId)
            ?: throw Exception("Entity does not exist anymore.")
        return@executeChangeTransaction listOf(RemoveVoteChange(it, vote, getChangeParser(this)))
    }, completion)
}

/**
 * Resets the style of this node.
 */
fun Node.changeResetStyle(completion: NodeChangeCompletion?) {
    val handler = Handler()
    executeChangeTransaction(this, handler, {
        return@executeChangeTransaction listOf(TextStyleChange(it, getChangeParser(this)))
    }, completion)
}

/**
 * Changes the text style of this node.
 */
fun Node.changeStyle(fontSize: NodeStyle.FontSize? = null, italic: Boolean? = null, bold: Boolean? = null, fontColor: Int? = null, borderStyle: Int? = null, backgroundColor: Int? = null, completion: NodeChangeCompletion?) {
    val handler = Handler()
    executeChangeTransaction(this, handler, {
        // A null fontSize gives a null value here as well.
        val fontSizeInt = fontSize?.value
        // Colors are passed on as hex strings. A null argument stays null.
        val hexStringTextColor = fontColor?.let { ColorConverter.toHexString(it) }
        val hexStringBackgroundColor = backgroundColor?.let { ColorConverter.toHexString(it) }
        return@executeChangeTransaction listOf(TextStyleChange.createUpdated(it, fontSizeInt, italic, bold, hexStringTextColor, borderStyle, null, hexStringBackgroundColor, getChangeParser(this)))
    }, completion)
}

/**
 * Changes the title of this node.
 */
fun Node.changeTitle(title: String, completion: NodeChangeCompletion?) {
    val handler = Handler()
    executeChangeTransaction(this, handler, {
        return@executeChangeTransaction listOf(TitleChange(it, title, getChangeParser(this)))
    }, completion)
}

/**
 * Toggles whether this node is open or closed.
 */
fun Node.changeToggleOpenState(completion: NodeChangeCompletion?) {
    // This uses the receiver's current isClosed, not a reloaded value. The inverted flag becomes
    // the new closed state.
    changeOpenState(!this.isClosed, completion)
}

/**
 * Runs the changes created by `task` in a database transaction, stores them for sync and registers them with the undo
 * manager. `completion` is called on `handler` with the reloaded node, or with null if the node is gone or the
 * change failed.
 */
private fun executeChangeTransaction(node: Node, handler: Handler, task: (Node) -> List<Change>, completion: NodeChangeCompletion?, appendToPreviousChange: Boolean = false) {
    // This is a var because it is reassigned per change inside the transaction and read again in
    // the completion lambda.
    var nodeId = node.id
    var nodeMissing = false

    // Anything thrown by task, such as the "Entity does not exist anymore." exceptions or
    // ChangeException.CreationUnnecessary, ends up as error in the second lambda. Completion then
    // gets null and nothing is stored.
    getDatabase(node).executeTransaction({
        // Get fresh changed entity
        val reloadedNode = getDatabase(node).nodeDao().findById(nodeId)
        if (reloadedNode == null) {
            nodeMissing = true
            handler.post {
                completion?.changed(null)
            }
            return@executeTransaction // If the node has been removed, we just exit here silently
        }

        // Execute change logic
        val changes = task(reloadedNode)

        // Execute changes and insert for sync
        changes.forEach {
            it.execute(getDatabase(node))
            getDatabase(node).changeDao().insert(it)

            // The id is replaced by each executed change's nodeId, so the completion reloads the
            // node named by the last change, which need not be the receiver. With an empty change
            // list it stays the receiver's id.
            nodeId = it.nodeId
        }

        // Register changes with undo manager
        getUndoManager(node).register(changes, appendToPreviousChange)
    }, { error ->
        if (error == null && nodeMissing) return@executeTransaction
        if (error == null) {
            // The node is reloaded after the transaction has committed, so completion sees the
            // state after all changes. The result is null if the last nodeId no longer exists.
            val reloadedNode = getDatabase(node).nodeDao().findById(nodeId)

            // Each caller builds its handler with Handler(), which binds to the calling thread's
            // Looper. Callers must therefore run on a Looper thread, and completion is posted back
            // to that thread.
            handler.post {
                completion?.changed(reloadedNode)
            }
            // Update the modification date of local maps and broadcast the change
            val mindMap = node.fetchMapOrNull()
            // Only maps without an onlineID get their modifiedAt bumped and saved here.
            if (mindMap != null && mindMap.onlineID == null) {
                mindMap.modifiedAt = Date()
                getDatabase(node).mindMapDao().update(mindMap)
            }
            // The broadcast is sent even when the map is missing. In that case the id passed is
            // null.
            RealtimeBroadcastReceiver.sendChanges(MindMeisterApplication.getInstance(), mindMap?.onlineID)
        } else {
            handler.post {
                completion?.changed(null)
            }
            // CreationUnnecessary is only logged as a message, except for reason
            // "targetNodeDeleted", which is also logged as an exception. Any other error is always
            // logged as an exception. Completion gets null in every error case.
            if (error is ChangeException.CreationUnnecessary) {
                Logger.log("Change creation was not necessary.")
                if (error.reason == "targetNodeDeleted") {
                    // A deleted target node is reported as an error
                    Logger.logException(error)
                }
            } else {
                Logger.logException(error)
            }
        }
    })
}

/**
 * Creates a [ChangeParser] for the map of this node.
 */
private fun getChangeParser(node: Node): ChangeParser {
    return ChangeParser(node.mapID, getDatabase(node))
}

/**
 * Returns the database instance to be used.
 */
private fun getDatabase(node: Node): Database {
    return Environment.getInstance().getDatabase()
}

/**
 * Returns the [UndoManager] for the map of this node.
 */
private fun getUndoManager(node: Node): UndoManager {
    val undoManager = Environment.getInstance().getUndoManager()
    // The shared undo manager is re-pointed at this node's map on every call. Whichever map called
    // last is the one it is bound to.
    undoManager.mindMapId = node.mapID
    return undoManager
}

fun Node.resizeImage(width: Int, height: Int, completion: NodeChangeCompletion?) {
    executeChangeTransaction(this, Handler(), { nodeObj ->
        val changes = mutableListOf<Change>()
        // A node without an image yields an empty list. Nothing is executed or registered, but
        // completion still gets the reloaded node.
        nodeObj.fetchImage()?.let { change ->
            changes.add(
                ResizeImageChange(
                    nodeObj, change, width, height, getChangeParser(this)
                )
            )
        }
        return@executeChangeTransaction changes
    }, completion)
}
