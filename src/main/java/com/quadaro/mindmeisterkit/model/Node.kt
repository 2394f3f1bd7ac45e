package com.quadaro.mindmeisterkit.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.quadaro.mindmeisterkit.changes.data.AttachmentData
import com.quadaro.mindmeisterkit.changes.data.BoundaryData
import com.quadaro.mindmeisterkit.changes.data.CommentData
import com.quadaro.mindmeisterkit.changes.data.IdeaPropertyData
import com.quadaro.mindmeisterkit.changes.data.ImageData
import com.quadaro.mindmeisterkit.changes.data.NodeData
import com.quadaro.mindmeisterkit.changes.data.StyleData
import com.quadaro.mindmeisterkit.changes.data.TaskData
import com.quadaro.mindmeisterkit.changes.data.UserData
import com.quadaro.mindmeisterkit.changes.data.VideoData
import com.quadaro.mindmeisterkit.changes.data.VoteData
import com.quadaro.mindmeisterkit.database.AppDatabase
import com.quadaro.mindmeisterkit.database.Database
import com.quadaro.mindmeisterkit.model.extensions.fetchAttachments
import com.quadaro.mindmeisterkit.model.extensions.fetchMap
import com.quadaro.mindmeisterkit.model.extensions.fetchNodeStyle
import com.quadaro.mindmeisterkit.model.extensions.fetchOtherNodesNodeStyle
import com.quadaro.mindmeisterkit.model.extensions.fetchRootChildrenNodeStyle
import com.quadaro.mindmeisterkit.model.extensions.fetchRootNodeStyle
import com.quadaro.mindmeisterkit.model.extensions.fetchTheme
import color.ColorConverter
import java.util.Date
import kotlin.math.min

@Entity
class Node : AutoIncrementable
{
    @PrimaryKey(autoGenerate = true)
    override var id: Long = 0

    // MARK: - Main Data

    var mapID: Long = 0
    // Null means the node has no parent, so fetchParent returns null and the parentNodes walk
    // stops here.
    var parentNodeID: Long? = null // Parent Node ID

    var onlineID: Long? = null
    var title: String? = null // The text of the node
    var note: String? = null // The note of the node

    var layout: Int = 0 // Layout ID
    var rank: Int = 0 // Node order within Parent node (similar to Sort)
    // insertOrUpdateLocal sets this to at most 2. hasDefaultStyle maps 0, 1 and any other value to
    // the theme's root, root-children and other-node styles.
    var level: Int = 0
    var x: Int = 0
    var y: Int = 0

    var imageID: Long? = null // Connected image ID
    var link: String? = null // External link attached to the node

    // MARK: - States and Flags

    var isClosed = false // If the subnodes of the node are hidden from the view.
    var isFloating = false // If the node can be moved freely around.

    // MARK: - IDs and References

    var styleID: Long = 0 // ID of the style reference
    var videoID: Long? = null // Connected video ID
    var boundaryID: Long? = null
    var taskID: Long? = null

    // MARK: - Deletable Flag

    var isDeleted: Boolean = false

    // MARK: - Additional Data

    var hasVotes: Boolean = false
    var hasComments: Boolean = false
    var voteAverage: Int = 0

    var icon: String? = null // Name of the assigned icon, if any
    var modifiedAt: Date? = null
    var modifiedByID: Long? = null

    //region Node Relationships
    fun fetchParent(): Node?
    {
        // Looks the parent up by its local id, and findWithId does not filter on isDeleted, so a
        // soft-deleted parent is still returned.
        return parentNodeID?.let { parentNodeID ->
            AppDatabase.instance.nodeDao.findWithId(parentNodeID)
        }
    }

    // Walks upward one query per level and returns the nearest parent first. For example, for C
    // under B under A, C.parentNodes() gives [B, A], and the root gives an empty list.
    fun parentNodes(): List<Node>
    {
        val parent = fetchParent()
        return if(parent == null) {
            ArrayList()
        } else {
            val parents = ArrayList<Node>()
            parents.add(parent)
            parents.addAll(parent.parentNodes())
            parents
        }
    }

    fun fetchSubNodes(): List<Node>
    {
        // Returns only children that are not deleted, in no order set by the query, so callers
        // that need rank order must sort.
        return AppDatabase.instance.nodeDao.allWithParentId(this.id!!)
    }

    fun findAttachmentWithId(id: Long?): Attachment?
    {
        // A null id returns null without loading any attachments.
        return if (id == null) {
            null
        } else {
            fetchAttachments().firstOrNull { it.id == id }
        }
    }
    //endregion

    //region Style

    /**
     * Returns TRUE if this node uses the default style of its map's theme
     */
    fun hasDefaultStyle(): Boolean
    {
        // Any failure to load the map or its theme becomes a null theme, so the result is false
        // instead of an exception.
        val theme = runCatching { fetchMap().fetchTheme() }.getOrNull()
        return hasDefaultStyle(theme)
    }

    /**
     * Returns TRUE if this node has a style and it equals the style of the given [theme] for this node's level
     */
    fun hasDefaultStyle(theme: MapTheme?): Boolean
    {
        return if (styleID != 0L && theme != null) {
            val style = fetchNodeStyle()

            when(level) {
                0 -> theme.fetchRootNodeStyle() == style
                1 -> theme.fetchRootChildrenNodeStyle() == style
                else -> theme.fetchOtherNodesNodeStyle() == style
            }
        } else {
            false
        }
    }
    //endregion

    //region Updating Node
    fun update()
    {
        val nodeDao = AppDatabase.instance.nodeDao
        nodeDao.update(this)
    }

    fun insertOrUpdateLocal(mindMap: MindMap, parent: Node, nodeData: NodeData, database: Database): Node
    {
        // A node stored under the same online id is reused, so the returned node can be a
        // different object from this. When nodeData.id is null or nothing matches, this instance
        // is filled in.
        val node = (nodeData.id?.let { database.nodeRepository.findByOnlineId(it, false) } ?: this)
        node.onlineID = nodeData.id
        node.title = nodeData.title
        node.icon = nodeData.icon
        node.note = nodeData.note
        node.link = nodeData.link
        node.rank = nodeData.rank
        node.x = nodeData.x
        node.y = nodeData.y
        node.modifiedAt = nodeData.modifiedAtDate
        node.isClosed = nodeData.closed
        node.modifiedByID = nodeData.modifiedBy
        // The level is capped at 2: a parent at level 0 gives 1, and a parent at 1 or 2 gives 2.
        node.level = min(parent.level + 1, 2)
        node.mapID = mindMap.id!!
        node.parentNodeID = parent.id
        database.nodeRepository.save(node)

        // Runs after mapID and level are set, because replaceNodeStyle reads the map's theme and,
        // without style data, picks the theme style for this level.
        node.replaceNodeStyle(nodeData.style, database)
        return node
    }

    fun replaceAttachments(jAttachments: List<AttachmentData>?, database: Database): List<Attachment>
    {
        val attachments = ArrayList<Attachment>()

        // Attachments whose owner is not found locally are dropped. A null list gives an empty
        // list, so the repository call clears the node's attachments.
        jAttachments?.forEach { jAtt ->
            database.personRepository.findByOnlineId(jAtt.owner)?.let { owner ->
                val attachment = Attachment.create(this, jAtt)
                // Stores the owner's online id, not the local person id.
                attachment.ownerID = owner.onlineID
                attachments.add(attachment)
            }
        }

        // Replace attachments
        database.nodeRepository.replaceAttachments(this, attachments, false)
        return attachments
    }

    fun replaceComments(jComments: List<CommentData>?, database: Database): List<Comment>
    {
        val comments = ArrayList<Comment>()

        // Comments with no userId, or whose user is not stored locally, are skipped.
        jComments?.forEach { comment ->
            comment.userId?.let { userId ->
                database.personRepository.findByOnlineId(userId)?.let { user ->
                    val author = UserData(user)
                    comments.add( Comment.create(this, comment, author) )
                }
            }
        }

        // Replace comments
        database.nodeRepository.replaceComments(this, comments, false)
        return comments
    }

    fun replaceImage(image: ImageData?, database: Database): Image?
    {
        // A null image is passed on as null, so the repository replace takes away any image the
        // node had.
        val imageObj = if(image == null) null else Image.create(image)
        database.nodeRepository.replaceImage(this, imageObj, false)
        return imageObj
    }

    fun replaceNodeStyle(styleData: StyleData?, database: Database): NodeStyle
    {
        val theme = fetchMap().fetchTheme()
        // Explicit style data wins. Otherwise the theme's default style for this node's level is
        // used.
        val style = (styleData?.let { NodeStyle.create(styleData, ColorConverter) } ?: NodeStyle.create(theme, level))
        database.nodeRepository.replaceNodeStyle(this, style, false)
        return style
    }

    fun replaceTask(task: TaskData?, database: Database): Task?
    {
        val taskObj = if(task == null) null else Task.create(task)
        database.nodeRepository.replaceTask(this, taskObj, false)
        return taskObj
    }

    fun replaceVideo(video: VideoData?, database: Database): Video?
    {
        val videoObj = if(video == null) null else Video.create(video)
        database.nodeRepository.replaceVideo(this, videoObj, false)
        return videoObj
    }

    fun replaceIdeaProperty(ideaProperty: IdeaPropertyData?)
    {
        // Missing idea properties reset isFloating to false. The change stays in memory until the
        // node is saved.
        isFloating = (ideaProperty?.floating ?: false)
    }

    fun replaceVotes(jVotes: List<VoteData>?, database: Database): List<Vote>
    {
        val votes = ArrayList<Vote>()

        jVotes?.forEach { vote ->
            database.personRepository.findByOnlineId(vote.userId!!)?.let { user ->
                val author = UserData(user)
                votes.add( Vote.create(this, vote, author) )
            }
        }

        // Replace votes
        database.nodeRepository.replaceVotes(this, votes, false)
        return votes
    }

    fun replaceBoundary(boundary: BoundaryData?, database: Database): BoundaryStyle?
    {
        // A null boundary is passed on as null, which clears any boundary on the node.
        val boundaryObj = boundary?.let { BoundaryStyle.create(boundary, ColorConverter) }
        database.nodeRepository.replaceBoundary(this, boundaryObj, false)
        return boundaryObj
    }

    /**
     * Returns TRUE if [hasComments] was updated
     */
    fun updateHasComments(comments: List<Comment>, save: Boolean): Boolean
    {
        // The row is only written when the flag actually flips, and only when save is set.
        return if (hasComments != comments.isNotEmpty()) {
            hasComments = comments.isNotEmpty()
            if (save) update()
            true
        } else {
            false
        }
    }

    /**
     * Analyses the given list of votes and updates the node votes accordingly; saves the node if [save] is set and something changed.
     */
    fun updateWithVotes(votes: List<Vote>, save: Boolean)
    {
        // Both helpers are called before the check, so both fields are updated. Joining them with
        // || would skip updateVoteAverage whenever hasVotes changed.
        val hasVotesChanged = updateHasVotes(votes)
        val hasVoteAverageChanged = updateVoteAverage(votes)
        if (hasVotesChanged || hasVoteAverageChanged) {
            if (save) update()
        }
    }

    // Helper function
    // Returns TRUE if [hasVotes] was updated
    private fun updateHasVotes(votes: List<Vote>): Boolean
    {
        if (hasVotes != votes.isNotEmpty()) {
            hasVotes = votes.isNotEmpty()
            return true
        } else {
            return false
        }
    }

    // Helper function
    // Returns TRUE if [voteAverage] was updated
    private fun updateVoteAverage(votes: List<Vote>): Boolean
    {
        var answerCount = 0
        var points = 0f
        votes.forEach { points += it.vote.value; answerCount++ }
        // This computes (1 + mean vote) * 100 / 2, truncated. For example, votes of 3 and 5 give
        // points 8 over 2 answers, a mean of 4, and (1 + 4) * 100 / 2 = 250. No votes gives 50.
        val starRating = ((if (answerCount > 0) 1f + points / answerCount else 1f) * 100 / 2).toInt()

        return if (voteAverage != starRating) {
            voteAverage = starRating
            true
        } else {
            false
        }
    }
    //endregion

    override fun toString(): String
    {
        return "Title: $title, Rank: $rank, Level: $level"
    }

    //region Comparators
    class XCoordinateComparator : Comparator<Node>
    {
        /**
         * Sorts by ascending x. A null on either side counts as equal rather than throwing.
         */
        override fun compare(n1: Node?, n2: Node?): Int
        {
            return if (n1 == null || n2 == null) {
                0
            } else if (n1.x == n2.x) {
                0
            } else if (n1.x > n2.x) {
                1
            } else {
                -1
            }
        }
    }

    // Same rule as XCoordinateComparator, applied to y.
    class YCoordinateComparator : Comparator<Node>
    {
        override fun compare(n1: Node?, n2: Node?): Int
        {
            return if (n1 == null || n2 == null) {
                0
            } else if (n1.y == n2.y) {
                0
            } else if (n1.y > n2.y) {
                1
            } else {
                -1
            }
        }
    }
    //endregion
}
