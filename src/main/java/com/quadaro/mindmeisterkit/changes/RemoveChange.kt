/*
 * Records the removal of a node from the tree. When the change is built, it refuses a node that is
 * already deleted and stores a `NodeData` snapshot of it. `execute` marks the node, and whatever
 * `DeleteChange.setDeleted` reaches, as deleted, using a `MindMapCache` of the map. The snapshot
 * answers `oldParent` and `oldRank`, while `parent` and `rank` report no position.
 * `relatedChanges` also pulls in connection changes that point at the removed nodes, and
 * `transformations` gives, for every other change type, the transformation classes to apply
 * alongside this removal.
 */
package com.quadaro.mindmeisterkit.changes

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.quadaro.mindmeisterkit.changes.data.NodeData
import com.quadaro.mindmeisterkit.changes.exceptions.ChangeException
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.database.Database
import com.quadaro.mindmeisterkit.model.Change
import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.extensions.fetchMap
import com.quadaro.mindmeisterkit.model.extensions.fetchNode
import com.quadaro.mindmeisterkit.transformations.MoveToDeleteTransformation
import com.quadaro.mindmeisterkit.transformations.RecalculateRanksTransformation
import com.quadaro.mindmeisterkit.transformations.RecoverTransformation
import com.quadaro.mindmeisterkit.transformations.SkipCommitTransformation
import com.quadaro.mindmeisterkit.transformations.SkipDeleteChangeExecutionTransformation
import com.quadaro.mindmeisterkit.transformations.Transformation
import com.quadaro.mindmeisterkit.utils.map.MindMapCache
import java.util.Date

class RemoveChange : Change, TreeStructureChange {

    /**
     * Built when the change is constructed, from `fetchMap()`. `execute` builds a fresh cache when
     * this field has been set to null.
     */
    var mindMapCache: MindMapCache? = MindMapCache(false, fetchMap())
    /**
     * The getter ignores the backing field, so `rank` always reads 0, whatever value is assigned.
     */
    override var rank: Int = 0
        get() = 0

    /**
     * A removed node has no new parent, so this is always null.
     */
    override val parent: Long?
        get() = null

    /**
     * Serialized as `old_data`. The constructor fills it with exactly one entry, the removed node.
     */
    @Expose
    @SerializedName("old_data")
    val oldData: List<NodeData>

    /**
     * Looks for the snapshot entry whose `id` is `nodeId`. The result is null when there is no
     * such entry or it has no parent.
     */
    override val oldParent: Long?
        get() = oldData.firstOrNull { it.id == nodeId }?.parent

    /**
     * Falls back to -1 when no snapshot entry matches `nodeId`.
     */
    override val oldRank: Int
        get() = oldData.firstOrNull { it.id == nodeId }?.rank ?: -1

    /**
     * Throws `ChangeException.CreationUnnecessary` for a node that is already deleted, so no
     * change object is produced for it. `oldData` is set before serializing, so that the snapshot
     * reaches `data`.
     */
    constructor(node: Node, changeParser: ChangeParser) : super(node, ChangeType.REMOVE, changeParser) {

        if (node.isDeleted) {
            throw ChangeException.CreationUnnecessary()
        }

        oldData = listOf(NodeData(node))

        data = changeParser.serialize(this)
    }

    override fun execute(database: Database) {
        // Once the change has been executed, later calls do nothing.
        executed?.let { return }

        super.execute(database)

        val deletingNode = fetchNode()

        // The deletion itself is delegated to `DeleteChange.setDeleted`, which is shared with
        // `DeleteChange`.
        DeleteChange.setDeleted(deletingNode, mindMapCache ?: MindMapCache(false, fetchMap()), database)

        executed = Date()
    }

    override fun relatedChanges(changes: List<Change>, database: Database): List<Change> {
        val foundRelatedChanges = super.relatedChanges(changes, database)

        // Collects the IDs of every node that this removal affects, as returned by `relatedNodes`.
        val nodeIDs = relatedNodes(database).map { it.id }
        // Keeps the connection changes whose target node is among the removed nodes. A target that
        // cannot be resolved maps to -1L before the check.
        val others = changes.filter { it is ConnectionChange && nodeIDs.contains(
            it.toNode(database)?.id ?: -1L
        ) }

        // The matching connection changes come first, followed by the related changes found by
        // `super`.
        return others.plus(foundRelatedChanges)
    }

    override fun relatedNodes(database: Database): List<Node> {
        val foundRelatedNodes = super.relatedNodes(database)
        // Widens the base result through `DeleteChange.relatedNodes`, starting from the removed
        // node.
        return DeleteChange.relatedNodes(foundRelatedNodes, fetchNode())
    }

    override fun transformations(): Map<Class<out Change>, List<Class<out Transformation>>> {
        // Nearly every type also gets `SkipCommitTransformation`. Types that add content, such as
        // inserts, moves, title, link, note, task, image, attachment, video and comment changes,
        // also get `RecoverTransformation`. Entries here override those from `super` for the same
        // class.
        val map: MutableMap<Class<out Change>, List<Class<out Transformation>>> = super.transformations().toMutableMap()
        map.putAll(
            listOf(
                InsertChange::class.java to listOf(
                    RecoverTransformation::class.java,
                    RecalculateRanksTransformation::class.java,
                    SkipCommitTransformation::class.java
                ),
                MoveChange::class.java to listOf(
                    RecoverTransformation::class.java,
                    RecalculateRanksTransformation::class.java,
                    SkipCommitTransformation::class.java,
                    MoveToDeleteTransformation::class.java
                ),
                DeleteChange::class.java to listOf(
                    SkipDeleteChangeExecutionTransformation::class.java,
                    SkipCommitTransformation::class.java
                ),
                RemoveChange::class.java to listOf(
                    SkipDeleteChangeExecutionTransformation::class.java,
                    SkipCommitTransformation::class.java
                ),
                RepositionChange::class.java to listOf(SkipCommitTransformation::class.java),
                TitleChange::class.java to listOf(RecoverTransformation::class.java, SkipCommitTransformation::class.java),
                RenameChange::class.java to listOf(RecoverTransformation::class.java, SkipCommitTransformation::class.java),
                TextStyleChange::class.java to listOf(SkipCommitTransformation::class.java),
                IconChange::class.java to listOf(SkipCommitTransformation::class.java),
                LinkChange::class.java to listOf(RecoverTransformation::class.java, SkipCommitTransformation::class.java),
                NoteChange::class.java to listOf(RecoverTransformation::class.java, SkipCommitTransformation::class.java),
                TaskChange::class.java to listOf(RecoverTransformation::class.java, SkipCommitTransformation::class.java),
                IdeaPropertiesChange::class.java to listOf(SkipCommitTransformation::class.java),
                AddConnectionChange::class.java to listOf(SkipCommitTransformation::class.java),
                RemoveConnectionChange::class.java to listOf(SkipCommitTransformation::class.java),
                ConnectionPropertiesChange::class.java to listOf(SkipCommitTransformation::class.java),
                AddImageChange::class.java to listOf(RecoverTransformation::class.java, SkipCommitTransformation::class.java),
                RemoveImageChange::class.java to listOf(SkipCommitTransformation::class.java),
                ResizeImageChange::class.java to listOf(SkipCommitTransformation::class.java),
                AddAttachmentChange::class.java to listOf(RecoverTransformation::class.java, SkipCommitTransformation::class.java),
                RemoveAttachmentChange::class.java to listOf(SkipCommitTransformation::class.java),
                AddBoundaryChange::class.java to listOf(SkipCommitTransformation::class.java),
                EditBoundaryChange::class.java to listOf(SkipCommitTransformation::class.java),
                RemoveBoundaryChange::class.java to listOf(SkipCommitTransformation::class.java),
                AddVideoChange::class.java to listOf(RecoverTransformation::class.java, SkipCommitTransformation::class.java),
                EditVideoChange::class.java to listOf(RecoverTransformation::class.java, SkipCommitTransformation::class.java),
                RemoveVideoChange::class.java to listOf(SkipCommitTransformation::class.java),
                AddCommentChange::class.java to listOf(RecoverTransformation::class.java, SkipCommitTransformation::class.java),
                EditCommentChange::class.java to listOf(RecoverTransformation::class.java, SkipCommitTransformation::class.java),
                RemoveCommentChange::class.java to listOf(SkipCommitTransformation::class.java),
                AddVoteChange::class.java to listOf(SkipCommitTransformation::class.java),
                EditVoteChange::class.java to listOf(SkipCommitTransformation::class.java),
                RemoveVoteChange::class.java to listOf(SkipCommitTransformation::class.java)
            )
        )
        return map
    }

}
