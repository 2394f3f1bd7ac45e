/*
 * Records removing a node's video. The constructor snapshots the video into oldData and then
 * serializes. execute deletes the video row and clears the node's videoID, guarded by the executed
 * timestamp. undo rebuilds the video on the replacement node as an AddVideoChange.
 */
package com.quadaro.mindmeisterkit.changes

import com.quadaro.mindmeisterkit.changes.data.VideoData
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.database.Database
import com.quadaro.mindmeisterkit.model.Change
import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.Video
import com.quadaro.mindmeisterkit.model.extensions.fetchNode
import com.quadaro.mindmeisterkit.transformations.SkipCommitTransformation
import com.quadaro.mindmeisterkit.transformations.SkipExecutionTransformation
import com.quadaro.mindmeisterkit.transformations.Transformation
import com.quadaro.mindmeisterkit.undo.UndoManager
import java.util.Date

class RemoveVideoChange : VideoChange {
    constructor(node: Node, video: Video, changeParser: ChangeParser) : super(node, ChangeType.REMOVE_VIDEO, changeParser) {
        // The snapshot is only taken when the node has an online id. Otherwise oldData stays null
        // and undo later returns an empty list.
        oldData = node.onlineID?.let { VideoData(it, video) }
        data = changeParser.serialize(this)
    }

    // MARK: - Execution

    override fun execute(database: Database) {
        if (executed != null) {
            return
        }

        super.execute(database)

        val node = fetchNode()
        // A node without a video skips the delete but is still stamped as executed.
        node.videoID?.let {
            database.videoRepository.delete(it.toLong())
            node.videoID = null
            node.update()
        }
        executed = Date()
    }

    override fun undo(replacements: UndoManager.ReplacementTable, changeParser: ChangeParser): List<Change> {
        super.undo(replacements, changeParser)

        val node = replacedNodeOrNode(replacements)
        val videoData = oldData?.let {
            // Retargets the snapshot to the current node, using its online id when present and its
            // local id otherwise.
            it.copy(node.onlineID ?: node.id)
        } ?: return mutableListOf()
        return listOf(
            AddVideoChange(node, videoData, changeParser)
        )
    }

    override fun transformations(): Map<Class<out Change>, List<Class<out Transformation>>> {
        // Merged over the base-class map, with these entries winning for the same change classes.
        return super.transformations() + mapOf(
            AddVideoChange::class.java to listOf(SkipExecutionTransformation::class.java),
            RemoveVideoChange::class.java to listOf(SkipCommitTransformation::class.java, SkipExecutionTransformation::class.java),
            EditVideoChange::class.java to listOf(SkipCommitTransformation::class.java)
        )
    }
}
