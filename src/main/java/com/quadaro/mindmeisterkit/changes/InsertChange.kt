package com.quadaro.mindmeisterkit.changes

import com.quadaro.mindmeisterkit.changes.data.NodeData
import com.quadaro.mindmeisterkit.changes.exceptions.ChangeException
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.database.Database
import com.quadaro.mindmeisterkit.foundation.Log
import com.quadaro.mindmeisterkit.model.Change
import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.extensions.fetchMapOrNull
import com.quadaro.mindmeisterkit.model.extensions.fetchNode
import com.quadaro.mindmeisterkit.transformations.RecalculateRanksTransformation
import com.quadaro.mindmeisterkit.transformations.Transformation
import com.quadaro.mindmeisterkit.undo.UndoManager
import com.quadaro.mindmeisterkit.utils.node.moveToRank
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import java.util.Date
import kotlin.math.max

/**
 * Change for the insertion of a node.
 */
class InsertChange : Change, TreeStructureChange {
    @SerializedName("old_data")
    @Expose
    val oldData: NodeData?

    @SerializedName("new_data")
    @Expose
    val newData: NodeData

    /**
     * Holds either the parent's online id or, before it has one, its local id.
     */
    override val parent: Long?
        get() = newData.parent

    /**
     * The parent before the node was inserted. An insertion has none.
     *
     * @return Always `null`.
     */
    override val oldParent: Long?
        get() = null

    /**
     * Writes through to newData, so a new rank is carried into the next serialization of the
     * change.
     */
    override var rank: Int
        get() = newData.rank
        set(value) {
            newData.rank = value
        }

    /**
     * Get the rank of th node before the object was inserted.
     *
     * @return Old rank
     */
    override val oldRank: Int
        get() = 0

    /**
     * Initialize an insertion change.
     *
     * @param parent Parent which will contain the new node.
     * @param title  Title of the new node.
     * @param rank   Rank in the parent.
     */
    @Throws(ChangeException::class)
    constructor(
        parent: Node, title: String, rank: Int, x: Int, y: Int,
        changeParser: ChangeParser
    ) : this(
        parent,
        null,
        NodeData(parent.onlineID ?: parent.id, title, max(1, rank), x, y),
        changeParser
    ) {
        // These checks run after the delegated constructor has already serialized the data. Before
        // that, max(1, rank) turns a rank of 0 or -2 into 1.
        if (title.isEmpty()) {
            throw ChangeException.CreationUnnecessary()
        }

        if (parent.isDeleted) {
            throw ChangeException.CreationUnnecessary("targetNodeDeleted")
        }
    }

    @Throws(ChangeException::class)
    constructor(
        parent: Node, oldData: NodeData?, newData: NodeData,
        changeParser: ChangeParser
    ) : super(parent, ChangeType.INSERT, changeParser) {
        this.oldData = oldData
        this.newData = newData

        // Serialized at creation; execute and updateBeforeUpload serialize again once ids are
        // known.
        data = changeParser.serialize(this)
    }

    /**
     * Try to find the parent.
     *
     * @param database Database to search within.
     * @return The parent node if it exists. Otherwise `null`.
     */
    private fun parent(database: Database): Node? {
        // The online id is tried first, because newData.parent may hold either kind of id.
        return database.nodeRepository.findByOnlineId(newData.parent)
            ?: database.nodeRepository.findById(newData.parent)
    }

    override fun execute(database: Database) {
        // Executing twice is a no-op.
        if (executed != null) {
            return
        }

        val parent = parent(database)
            ?: throw ChangeException.ExecutionMissingEntity("parent")

        val map = parent.fetchMapOrNull()
            ?: throw ChangeException.ExecutionMissingEntity("mindMap")

        val newNode = Node().insertOrUpdateLocal(map, parent, newData, database)

        // find a valid rank
        val existingSibbling = parent.fetchSubNodes().filter { it.id != newNode.id }

        // Park the node after all other children first, e.g. with 3 siblings it gets rank 4. That
        // rank is saved before the node is moved to the requested rank.
        newNode.rank = existingSibbling.size + 1
        newNode.update()
        newNode.moveToRank(newData.rank)
        newNode.replaceIdeaProperty(newData.ideaProperty)

        // Replace the attached objects from the node data.
        val task = newNode.replaceTask(newData.task, database)
        val video = newNode.replaceVideo(newData.video, database)
        val comments = newNode.replaceComments(newData.comments, database)
        val attachments = newNode.replaceAttachments(newData.attachments, database)
        val votes = newNode.replaceVotes(newData.votes, database)
        val image = newNode.replaceImage(newData.image, database)
        val boundaryStyle = newNode.replaceBoundary(newData.boundary, database)

        /* Store the related objects */
        if (task != null) database.taskRepository.save(task)
        if (video != null) database.videoRepository.save(video)
        comments.forEach { database.commentRepository.save(it) }
        attachments.forEach { database.attachmentRepository.save(it) }
        votes.forEach { database.voteRepository.save(it) }
        if (image != null) database.imageRepository.save(image)
        if (boundaryStyle != null) database.boundaryRepository.save(boundaryStyle)

        // The new node takes over the deleted state of its parent.
        newNode.isDeleted = parent.isDeleted
        // This second save persists the inherited deleted state.
        newNode.update()

        // Record the local ids so the reserialized data carries them.
        nodeId = newNode.id
        newData.localId = newNode.id
        newData.localParentId = parent.id

        // Reserialized to store execution properties.
        data = ChangeParser(map.id, database).serialize(this)

        executed = Date()

        super.execute(database)
    }

    /**
     * Besides the base nodes, this adds the parent and its other children; none are added if the
     * parent is missing.
     */
    override fun relatedNodes(database: Database): List<Node> {
        val nodes = ArrayList<Node>()

        nodes.addAll(super.relatedNodes(database))

        val parent = parent(database)
        if (parent != null) {
            nodes.add(parent)
            nodes.addAll(parent.fetchSubNodes().filterNot { it.id == nodeId })
        }

        return nodes
    }

    override fun transformations(): Map<Class<out Change>, List<Class<out Transformation>>> {
        val transformations = super.transformations().toMutableMap()
        // putAll replaces any entry the base class returns for these two types.
        transformations.putAll(mapOf(
            MoveChange::class.java to listOf(RecalculateRanksTransformation::class.java),
            InsertChange::class.java to listOf(RecalculateRanksTransformation::class.java)))

        return transformations
    }

    /**
     * Undo is a DeleteChange of the node, addressed under its current parent. It returns an empty
     * list if the node has no parent.
     */
    override fun undo(replacements: UndoManager.ReplacementTable, changeParser: ChangeParser): List<Change> {
        super.undo(replacements, changeParser)

        val replacedNode = replacedNodeOrNode(replacements)

        // Delete the node under its current parent.
        val replacedParent = replacedNode.fetchParent() ?: return ArrayList()
        val undoDeleteData = newData.copy(parent = replacedParent.onlineID ?: replacedParent.id)

        return listOf(DeleteChange(replacedNode, undoDeleteData, changeParser))
    }

    /**
     * Only executed changes are updated, and only when the map has an entry for this change's id.
     */
    override fun updateAfterUpload(onlineIdByLocalId: Map<Long, Long>, database: Database) {
        super.updateAfterUpload(onlineIdByLocalId, database)

        if (executed == null) {
            return
        }

        val onlineID = onlineIdByLocalId[id] ?: return

        // Set the inserted node to the new online id.
        val insertedNode = fetchNode()
        insertedNode.onlineID = onlineID
        insertedNode.update()
    }

    /**
     * Called to make sure the [Change] is ready to be uploaded.
     */
    override fun updateBeforeUpload(changeParser: ChangeParser) {
        super.updateBeforeUpload(changeParser)

        if (executed == null) {
            return
        }

        // Failures are logged and not rethrown, so preparing the upload never fails from here.
        try {
            val insertedNode = fetchNode()

            // Use the current parent of the inserted node.
            val realParent = insertedNode.fetchParent() ?: return

            // The node may have been moved since insertion, so the parent id is read again,
            // preferring the online id over the local id.
            newData.parent = realParent.onlineID ?: realParent.id
            // The boundary is pointed at the inserted node by the same online-or-local id rule.
            newData.boundary = newData.boundary?.copy(ideaId = insertedNode.onlineID ?: insertedNode.id)

            data = changeParser.serialize(this)
            // Persist the rewritten change so the upload reads the current data.
            changeParser.database.changeRepository.update(this)

        } catch (e: Exception) {
            Log.error(e)
        }
    }
}
