/*
 * Maps each entity and operation pair to the full Kotlin type of a change class, including its
 * data type argument, for `ChangeRequestAdapter` to deserialize into. Idea, Image, Comment, Video
 * and Connection accept Edit, Add and Remove. Style, Note and Theme accept only Edit. Attachment,
 * Link and Task accept only Add and Remove. Every other pair throws `UnsupportedChangeException`.
 * Both `when` levels are expressions without a catch-all at the outer level, so adding an entity
 * or operation constant stops compilation until it is mapped here.
 */
@file:JvmName("ChangeRequestAdapterKt")

package com.quadaro.mindmeister.api.v3.adapter

import com.quadaro.mindmeister.data.changes.AddChange
import com.quadaro.mindmeister.data.changes.Change
import com.quadaro.mindmeister.data.changes.DeleteChange
import com.quadaro.mindmeister.data.changes.EditChange
import com.quadaro.mindmeister.data.changes.node.NodeData
import com.quadaro.mindmeister.data.changes.node.attachment.NodeAttachmentData
import com.quadaro.mindmeister.data.changes.node.attachment.NodeLinkData
import com.quadaro.mindmeister.data.changes.node.comment.NodeCommentData
import com.quadaro.mindmeister.data.changes.node.connection.ConnectionData
import com.quadaro.mindmeister.data.changes.node.image.NodeImageData
import com.quadaro.mindmeister.data.changes.node.note.NodeNoteData
import com.quadaro.mindmeister.data.changes.node.style.NodeStyleData
import com.quadaro.mindmeister.data.changes.node.task.TaskData
import com.quadaro.mindmeister.data.changes.node.video.NodeVideoData
import com.quadaro.mindmeister.data.changes.theme.MapThemeData
import kotlin.reflect.KType
import kotlin.reflect.typeOf

/**
 * Works as a two-level lookup: the entity picks a data class and the operation picks `EditChange`,
 * `AddChange` or `DeleteChange` around it. For example, Comment with Add yields
 * `AddChange<NodeCommentData>`. `typeOf` keeps that argument at runtime, unlike a class literal.
 */
@Suppress("LongMethod", "CyclomaticComplexMethod")
@Throws(UnsupportedChangeException::class)
fun deductChangeType(entity: Change.Entity, operation: Change.Operation): KType =
    when (entity) {
        // This branch has no `else` yet compiles, which shows Operation has exactly these three
        // constants.
        Change.Entity.Idea -> when (operation) {
            Change.Operation.Edit -> typeOf<EditChange<NodeData>>()
            Change.Operation.Add -> typeOf<AddChange<NodeData>>()
            Change.Operation.Remove -> typeOf<DeleteChange<NodeData>>()
        }
        // Only Edit is mapped here, so Add or Remove for a style raises the exception.
        Change.Entity.Style -> when (operation) {
            Change.Operation.Edit -> typeOf<EditChange<NodeStyleData>>()
            else -> throw UnsupportedChangeException(entity, operation)
        }
        Change.Entity.Note -> when (operation) {
            Change.Operation.Edit -> typeOf<EditChange<NodeNoteData>>()
            else -> throw UnsupportedChangeException(entity, operation)
        }
        Change.Entity.Theme -> when (operation) {
            Change.Operation.Edit -> typeOf<EditChange<MapThemeData>>()
            else -> throw UnsupportedChangeException(entity, operation)
        }
        Change.Entity.Image -> when (operation) {
            Change.Operation.Edit -> typeOf<EditChange<NodeImageData>>()
            Change.Operation.Add -> typeOf<AddChange<NodeImageData>>()
            Change.Operation.Remove -> typeOf<DeleteChange<NodeImageData>>()
        }
        Change.Entity.Comment -> when (operation) {
            Change.Operation.Edit -> typeOf<EditChange<NodeCommentData>>()
            Change.Operation.Add -> typeOf<AddChange<NodeCommentData>>()
            Change.Operation.Remove -> typeOf<DeleteChange<NodeCommentData>>()
        }
        // Edit on an attachment is rejected; only Add and Remove map to `NodeAttachmentData`.
        Change.Entity.Attachment -> when (operation) {
            Change.Operation.Add -> typeOf<AddChange<NodeAttachmentData>>()
            Change.Operation.Remove -> typeOf<DeleteChange<NodeAttachmentData>>()
            else -> throw UnsupportedChangeException(entity, operation)
        }
        Change.Entity.Video -> when (operation) {
            Change.Operation.Edit -> typeOf<EditChange<NodeVideoData>>()
            Change.Operation.Add -> typeOf<AddChange<NodeVideoData>>()
            Change.Operation.Remove -> typeOf<DeleteChange<NodeVideoData>>()
        }
        Change.Entity.Connection -> when (operation) {
            Change.Operation.Edit -> typeOf<EditChange<ConnectionData>>()
            Change.Operation.Add -> typeOf<AddChange<ConnectionData>>()
            Change.Operation.Remove -> typeOf<DeleteChange<ConnectionData>>()
        }
        // A link uses its own data class, `NodeLinkData`, separate from attachments.
        Change.Entity.Link -> when (operation) {
            Change.Operation.Add -> typeOf<AddChange<NodeLinkData>>()
            Change.Operation.Remove -> typeOf<DeleteChange<NodeLinkData>>()
            else -> throw UnsupportedChangeException(entity, operation)
        }
        // For a task, Edit throws and only Add or Remove resolve.
        Change.Entity.Task -> when (operation) {
            Change.Operation.Add -> typeOf<AddChange<TaskData>>()
            Change.Operation.Remove -> typeOf<DeleteChange<TaskData>>()
            else -> throw UnsupportedChangeException(entity, operation)
        }
    }
