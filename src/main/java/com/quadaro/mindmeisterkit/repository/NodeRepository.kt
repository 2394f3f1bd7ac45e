package com.quadaro.mindmeisterkit.repository

import com.quadaro.mindmeisterkit.model.Attachment
import com.quadaro.mindmeisterkit.model.BoundaryStyle
import com.quadaro.mindmeisterkit.model.Change
import com.quadaro.mindmeisterkit.model.Comment
import com.quadaro.mindmeisterkit.model.Image
import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.NodeStyle
import com.quadaro.mindmeisterkit.model.Task
import com.quadaro.mindmeisterkit.model.Video
import com.quadaro.mindmeisterkit.model.Vote

/**
 * The nodes of the kit's classic maps and what hangs on them (style, boundary, image, video, task, comments, votes,
 * attachments), as the classic changes, parsers and entities use them. The replace* calls swap a node's items for
 * the given ones and save the node when told to.
 */
interface NodeRepository {

    /** The node with this local id; null while no row has it. */
    fun findById(id: Long): Node?

    /** The node with this online id; deleted nodes only when asked for. */
    fun findByOnlineId(onlineId: Long, deleted: Boolean = false): Node?

    /** The node a change is about, looked up by the change's idea id. */
    fun fetchNodeFor(change: Change): Node?

    /** The node that takes in the orphaned nodes of the map with this local id. */
    fun fetchRecoveryNode(mapId: Long): Node?

    fun allByMapId(mapId: Long): List<Node>

    /** Inserts or updates the node; returns its local id. */
    fun save(node: Node): Long

    fun delete(node: Node)

    /** Deletes the node with this local id and every node below it. */
    fun deleteNodeTree(rootNodeId: Long)

    /** Gives the node a style of its own (a copy of the theme's style for its level) and returns it. */
    fun createNodeStyle(node: Node): NodeStyle

    fun createBoundary(node: Node, boundaryStyle: BoundaryStyle)

    fun setStyle(node: Node, nodeStyle: NodeStyle, save: Boolean)

    fun updateStyle(node: Node, nodeStyle: NodeStyle)

    fun addImage(node: Node, image: Image, save: Boolean)

    fun setImage(node: Node, image: Image?)

    fun setVideo(node: Node, video: Video?, save: Boolean)

    fun replaceAttachments(node: Node, attachments: List<Attachment>, save: Boolean)

    fun replaceComments(node: Node, comments: List<Comment>, save: Boolean)

    fun replaceImage(node: Node, image: Image?, save: Boolean)

    fun replaceNodeStyle(node: Node, nodeStyle: NodeStyle, save: Boolean)

    fun replaceTask(node: Node, task: Task?, save: Boolean)

    fun replaceVideo(node: Node, video: Video?, save: Boolean)

    fun replaceVotes(node: Node, votes: List<Vote>, save: Boolean)

    fun replaceBoundary(node: Node, boundaryStyle: BoundaryStyle?, save: Boolean)
}
