/*
 * Records adding a video to a node. The constructors store VideoData and serialize the change. The
 * Video-based constructor takes the idea id from the node's online id, or from its local id when
 * there is none. execute creates a Video from newData and sets it on the node. undo turns the
 * change into a RemoveVideoChange for the video the node holds.
 */
package com.quadaro.mindmeisterkit.changes

import com.quadaro.mindmeisterkit.changes.data.VideoData
import com.quadaro.mindmeisterkit.changes.exceptions.ChangeException
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.database.Database
import com.quadaro.mindmeisterkit.model.Change
import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.Video
import com.quadaro.mindmeisterkit.model.extensions.fetchNode
import com.quadaro.mindmeisterkit.model.extensions.fetchVideo
import com.quadaro.mindmeisterkit.transformations.AddVideoToEditVideoTransformation
import com.quadaro.mindmeisterkit.transformations.SkipExecutionTransformation
import com.quadaro.mindmeisterkit.transformations.Transformation
import com.quadaro.mindmeisterkit.undo.UndoManager
import java.util.Date

/**
 * Adds a video to an idea.
 */
class AddVideoChange : VideoChange {

    constructor(node: Node, newData: VideoData, changeParser: ChangeParser)
        : super(node, ChangeType.ADD_VIDEO, changeParser) {
        this.newData = newData
        this.data = changeParser.serialize(this)
    }

    constructor(node: Node, video: Video, changeParser: ChangeParser) : this(node, VideoData(node.onlineID ?: node.id, video), changeParser)

    override fun execute(database: Database) {
        // Already executed
        if (this.executed != null) {
            return
        }

        // The base execute runs before newData is checked, so its work happens even when the
        // exception below is thrown.
        super.execute(database)

        val nonNullData = newData
        if (nonNullData != null) {
            val video = Video.create(nonNullData)
            database.nodeRepository.setVideo(fetchNode(), video, true)
        } else {
            // Missing data raises a creation exception even here, during execution, and `executed`
            // stays null.
            throw ChangeException.CreationMissingProperty("newData")
        }

        this.executed = Date()
    }

    /**
     * A later AddVideoChange gets two transformations in this order; edits and removals get only
     * the skip transformation.
     */
    override fun transformations(): Map<Class<out Change>, List<Class<out Transformation>>> {
        return super.transformations().toMutableMap().apply {
            putAll(
                mapOf(
                    RemoveVideoChange::class.java to listOf(SkipExecutionTransformation::class.java),
                    EditVideoChange::class.java to listOf(SkipExecutionTransformation::class.java),
                    AddVideoChange::class.java to listOf(
                        SkipExecutionTransformation::class.java,
                        AddVideoToEditVideoTransformation::class.java
                    )
                )
            )
        }
    }

    /**
     * The target node comes from the replacement table when the original was replaced.
     */
    override fun undo(replacements: UndoManager.ReplacementTable, changeParser: ChangeParser): List<Change> {
        super.undo(replacements, changeParser)

        val node = replacedNodeOrNode(replacements)

        // Create a remove change from the created one
        val video = node.fetchVideo() ?: return arrayListOf()
        // When the node has no video, the method has already returned an empty list, so no remove
        // change is built.
        val removeVideoChange = RemoveVideoChange(node, video, changeParser)

        return listOf(removeVideoChange)
    }
}
