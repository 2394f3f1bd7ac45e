/*
 * NodeData is a Gson-annotated record of one mind map node. serialize copies a Node's own fields
 * and its fetched style, task, boundary, video, attachments and image into it.
 * serializeForDuplication adds local ids, the recursive child subtree from MindMapCache,
 * connections, and the current user's comments and votes from Database. cleanupForDuplication,
 * withTranslatedPosition and withoutSerializedData adjust or copy a record for pasting. Dates pass
 * through one shared SimpleDateFormat under a lock.
 */
package com.quadaro.mindmeisterkit.changes.data

import com.quadaro.mindmeisterkit.database.Database
import com.quadaro.mindmeisterkit.foundation.Log
import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.extensions.fetchAttachments
import com.quadaro.mindmeisterkit.model.extensions.fetchBoundaryStyle
import com.quadaro.mindmeisterkit.model.extensions.fetchImage
import com.quadaro.mindmeisterkit.model.extensions.fetchModifiedBy
import com.quadaro.mindmeisterkit.model.extensions.fetchNodeStyle
import com.quadaro.mindmeisterkit.model.extensions.fetchTask
import com.quadaro.mindmeisterkit.model.extensions.fetchVideo
import com.quadaro.mindmeisterkit.utils.map.MindMapCache

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Node data serialized directly to and from JSON.
 */
data class NodeData(
        @Expose
        var id: Long? = null,
        @Expose
        var parent: Long = -1,
        @Expose
        var title: String = "",
        @Expose
        var rank: Int = 0,
        @Expose
        var closed: Boolean = false,
        @Expose
        var icon: String? = null,
        @Expose
        var style: StyleData?= null,
        @Expose
        var note: String? = null,
        @Expose
        var link: String? = null,
        @Expose
        var pos: List<Int>? = null,
        @Expose
        var task: TaskData? = null,
        @Expose
        var modifiedAt: String? = null,
        @Expose
        var ideaProperty: IdeaPropertyData? = null,
        @Expose
        var boundary: BoundaryData? = null,
        @Expose
        @SerializedName("idea_video")
        var video: VideoData? = null,
        @Expose
        var comments: List<CommentData>? = null,
        @Expose
        var votes: List<VoteData>? = null,
        @Expose
        var attachments: List<AttachmentData>? = null,
        @Expose
        @SerializedName("idea_image")
        var image: ImageData? = null,
        @Expose
        var modifiedBy: Long? = null,

        // Local data used for duplication, stripped by withoutSerializedData()
        @Expose
        @SerializedName("strippable_local_id")
        var localId: Long? = null,
        @Expose
        @SerializedName("strippable_local_parent_id")
        var localParentId: Long? = null,
        @Expose
        @SerializedName("strippable_incoming_connections")
        var incomingConnections: List<ConnectionData>? = null,
        @Expose
        @SerializedName("strippable_outgoing_connections")
        var outgoingConnections: List<ConnectionData>? = null,
        @Expose
        @SerializedName("strippable_children")
        var children: List<NodeData>? = null
) {
    // parentOnlineId becomes parent and (x, y) becomes a two-element pos. Every other field keeps
    // its default, so id stays null.
    constructor(parentOnlineId: Long, title: String, rank: Int, x: Int, y: Int) : this() {
        this.parent = parentOnlineId
        this.title = title
        this.rank = rank
        this.pos = listOf(x, y)
    }

    // Everything is filled through serialize. The strippable fields stay null unless
    // serializeForDuplication is called later.
    constructor(node: Node) : this() {
        serialize(node)
    }

    // The id is cleared and the record is re-parented, using the local id when the new parent has
    // no onlineID. Title, style, task, video, position and children are kept.
    fun cleanupForDuplication(newParent: Node) {
        this.id = null
        this.parent = newParent.onlineID ?: newParent.id
        this.ideaProperty = null
        this.boundary = null
        this.image = null
        this.attachments = null
        this.votes = null
        this.comments = null
    }

    // Yields null both when modifiedAt is null and when parsing throws. A parse failure is logged
    // rather than propagated.
    val modifiedAtDate: Date?
        get() {
            try {
                return modifiedAt?.let { deserializeDate(it) }
            } catch (e: Exception) {
                Log.e(e)
                return null
            }
        }

    // A missing or short pos gives 0. For example, pos [5] gives x 5 and y 0.
    val x: Int
        get() = pos?.getOrNull(0) ?: 0

    val y: Int
        get() = pos?.getOrNull(1) ?: 0

    // id and parent prefer online ids. parent falls back to the fetched parent's onlineID, then
    // parentNodeID, then -1. comments and votes are always cleared here; only
    // serializeForDuplication fills them.
    fun serialize(node: Node) {
        id = node.onlineID ?: node.id

        title = node.title ?: ""
        parent = node.fetchParent()?.onlineID ?: node.parentNodeID ?: -1

        rank = node.rank

        icon = node.icon
        style = StyleData(node.fetchNodeStyle())

        note = node.note
        link = node.link
        pos = listOf(node.x, node.y)
        task = node.fetchTask()?.let { TaskData(it) }
        modifiedAt = node.modifiedAt?.let { serializeDate(it) }

        // ideaProperty is set only for floating nodes, so a non-floating node serializes it as
        // null.
        ideaProperty = if (node.isFloating) IdeaPropertyData(node.isFloating) else null

        boundary = node.fetchBoundaryStyle()?.let { BoundaryData(it) }
        // The video is keyed with the same onlineID-else-id choice used for id.
        video = node.fetchVideo()?.let { VideoData((node.onlineID ?: node.id), it) }
        comments = null
        votes = null
        attachments = node.fetchAttachments().map { AttachmentData.initWithModel(it) }
        image = node.fetchImage()?.let { ImageData.initWithModel(it) }
        modifiedBy = node.fetchModifiedBy()?.onlineID
        closed = node.isClosed
    }

    // The record must already be serialized; this overwrites it, then descends through children
    // depth-first, so the whole subtree is embedded in the record.
    fun serializeForDuplication(node: Node, mindMapCache: MindMapCache, database: Database) {
        serialize(node)

        localId = node.id
        localParentId = node.fetchParent()?.id

        // A default style is dropped so only a customised style travels with the copy.
        if (node.hasDefaultStyle()) {
            style = null
        }
        children = mindMapCache.getChildren(node).map {
            val nodeData = NodeData(it)
            nodeData.serializeForDuplication(it, mindMapCache, database)
            nodeData
        }
        outgoingConnections = (mindMapCache.getOutgoingConnectors(node).map(ConnectionData::create))
        incomingConnections = (mindMapCache.getIncomingConnectors(node).map(ConnectionData::create))

        // Only the current user's comments and votes are duplicated
        val currentUserId: Long = if (node.hasComments || node.hasVotes) {
            // The profile is looked up only when there are comments or votes to filter. With no
            // profile, -1 is used, so only entries whose userID is -1 survive.
            database.userProfileRepository.getMe()?.onlineID ?: -1
        } else {
            -1
        }

        if (node.hasComments) {
            comments = (database.commentRepository.findByNodeId(node.id)
                    .filter { it.userID == currentUserId }
                    .map(::CommentData))
        }
        if (node.hasVotes) {
            votes = (database.voteRepository.findByNodeId(node.id)
                    .filter { it.userID == currentUserId }
                    .map(::VoteData))
        }
    }

    /**
     * Moves the position of this node 10 further away from the origin on each axis if it is
     * pasted into its original map at `level` 1.
     *
     * @param originalMapId the map ID that the node was copied from
     * @param newMapId the map ID that the node should be added to
     * @param level the level from the root of the pasted node tree (copied)
     * @return the same node if the map IDs differ or its level is not 1.
     * Otherwise a new node with a translated position
     */
    fun withTranslatedPosition(originalMapId: Long, newMapId: Long, level: Int): NodeData {
        // Only a paste into the same map at level 1 is moved. Each axis moves 10 away from zero,
        // and zero counts as positive. For example, pos [-5, 0] becomes [-15, 10], and any
        // elements after the second are kept.
        if ((originalMapId == newMapId && level == 1)) {
            val pos = ArrayList<Int>().apply {
                addAll(listOf(x, y) + this@NodeData.pos.orEmpty().drop(2))
                if (x >= 0) this[0] = x + 10 else this[0] = x - 10
                if (y >= 0) this[1] = y + 10 else this[1] = y - 10
            }
            // A new list is built, so the receiver's pos is left unchanged.
            return copy(pos = pos)
        }
        return this
    }

    /**
     * @return a copy of this node data without the local ids, connections and children
     */
    fun withoutSerializedData(): NodeData {
        // The data class copy is shallow, so the remaining lists are shared with this record.
        return copy(localId = null, localParentId = null, incomingConnections = null,
                outgoingConnections = null, children = null)
    }

    companion object {
        /**
         * With time zone GMT, formatted dates always carry a zero offset. This single instance is
         * shared by both methods below, and SimpleDateFormat holds mutable state, which is why
         * each use locks it.
         */
        private val dateFormat: SimpleDateFormat =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", Locale.US).apply {
                    timeZone = TimeZone.getTimeZone("GMT")
                }

        /**
         * Deserializes a date string in the format of "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"
         */
        @Throws(ParseException::class)
        @JvmStatic
        fun deserializeDate(date: String): Date {
            // Throws ParseException on text that does not match the pattern. modifiedAtDate
            // catches it and returns null.
            synchronized(dateFormat) {
                return dateFormat.parse(date)
            }
        }

        /**
         * Serializes a date in the format of "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"
         */
        @JvmStatic
        @Synchronized
        fun serializeDate(date: Date): String {
            // The lock on dateFormat is what keeps this from running alongside deserializeDate,
            // which does not use the method-level lock.
            synchronized(dateFormat) {
                return dateFormat.format(date)
            }
        }
    }
}
