/*
 * Resolves everything a node refers to, or is referred to by, from the shared database. Optional
 * references (boundary style, image, task, video, modifier) are nullable ids that short-circuit to
 * null before any query. List relations (attachments, connectors, slide nodes) query by the node's
 * own id. The map and node style are required and each comes in a throwing form plus an OrNull
 * form that logs the EntityNotFoundException and returns null.
 */
package com.quadaro.mindmeisterkit.model.extensions

import com.quadaro.mindmeisterkit.database.AppDatabase
import com.quadaro.mindmeisterkit.exceptions.EntityNotFoundException
import com.quadaro.mindmeisterkit.foundation.Log
import com.quadaro.mindmeisterkit.model.Attachment
import com.quadaro.mindmeisterkit.model.BoundaryStyle
import com.quadaro.mindmeisterkit.model.Image
import com.quadaro.mindmeisterkit.model.MindMap
import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.NodeConnector
import com.quadaro.mindmeisterkit.model.NodeStyle
import com.quadaro.mindmeisterkit.model.Person
import com.quadaro.mindmeisterkit.model.SlideNode
import com.quadaro.mindmeisterkit.model.Task
import com.quadaro.mindmeisterkit.model.Video

fun Node.fetchAttachments(): List<Attachment> {
    // Attachments are fetched by passing this node's id to attachmentDao.all.
    return AppDatabase.instance.attachmentDao.all(id)
}

fun Node.fetchBoundaryStyle(): BoundaryStyle? {
    return boundaryID?.run { AppDatabase.instance.boundaryStyleDao.findWithId(this.toLong()) }
}

fun Node.fetchImage(): Image? {
    return imageID?.run { AppDatabase.instance.imageDao.findWithId(this.toLong()) }
}

fun Node.fetchIncomingNodeConnectors(): List<NodeConnector> {
    // Incoming connectors are those whose to side is this node; fetchOutgoingNodeConnectors below
    // queries the from side.
    return AppDatabase.instance.nodeConnectorDao.allWithToNodeId(id)
}

@Throws(EntityNotFoundException::class)
fun Node.fetchMap(): MindMap {
    return AppDatabase.instance.mindMapDao.findWithId(mapID) ?: throw EntityNotFoundException("node.map")
}

fun Node.fetchMapOrNull(): MindMap? {
    return try {
        fetchMap()
    } catch (error: EntityNotFoundException) {
        Log.error(error)
        null
    }
}

fun Node.fetchModifiedBy(): Person? {
    // modifiedByID is matched on the person's online id, like the other owner lookups, not on a
    // local row id.
    return modifiedByID?.run { AppDatabase.instance.personDao.findWithOnlineId(this.toLong()) }
}

@Throws(EntityNotFoundException::class)
fun Node.fetchNodeStyle(): NodeStyle {
    return AppDatabase.instance.nodeStyleDao.findWithId(styleID) ?: throw EntityNotFoundException("node.nodeStyle")
}

fun Node.fetchNodeStyleOrNull(): NodeStyle? {
    return try {
        fetchNodeStyle()
    } catch (error: EntityNotFoundException) {
        Log.error(error)
        null
    }
}

fun Node.fetchOutgoingNodeConnectors(): List<NodeConnector> {
    return AppDatabase.instance.nodeConnectorDao.allWithFromNodeId(id)
}

fun Node.fetchSlideNodes(): List<SlideNode> {
    return AppDatabase.instance.slideNodeDao.allWithNodeId(id)
}

fun Node.fetchTask(): Task? {
    return taskID?.run { AppDatabase.instance.taskDao.findWithId(this.toLong()) }
}

fun Node.fetchVideo(): Video? {
    return videoID?.run { AppDatabase.instance.videoDao.findWithId(this.toLong()) }
}
