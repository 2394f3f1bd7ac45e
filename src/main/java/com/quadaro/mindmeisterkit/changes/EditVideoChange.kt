package com.quadaro.mindmeisterkit.changes

import com.quadaro.mindmeisterkit.changes.data.VideoData
import com.quadaro.mindmeisterkit.changes.exceptions.ChangeException
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.database.Database
import com.quadaro.mindmeisterkit.model.Change
import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.extensions.fetchNode
import com.quadaro.mindmeisterkit.model.extensions.fetchVideo
import com.quadaro.mindmeisterkit.transformations.SkipExecutionTransformation
import com.quadaro.mindmeisterkit.transformations.Transformation
import com.quadaro.mindmeisterkit.undo.UndoManager
import java.util.Date

/**
 * Represents change of a node video.
 */
class EditVideoChange : VideoChange {
    /**
     * Create a new EditVideoChange given old and new VideoData.
     */
    constructor(node: Node, oldData: VideoData, newData: VideoData, changeParser: ChangeParser) : super(
        node,
        ChangeType.EDIT_VIDEO,
        changeParser
    ) {
        this.oldData = oldData
        this.newData = newData
        // Serialized only after both data fields are assigned, so the stored payload contains
        // them.
        data = changeParser.serialize(this)
    }

    /**
     * Create a new EditVideoChange with the current video as old data and the new title and url as new data.
     *
     * @param node the change relates to
     * @param title for the node
     * @param url   url the video change relates to
     */
    constructor(node: Node, title: String, url: String, changeParser: ChangeParser) : this(
        node,
        VideoData(
            node.onlineID ?: node.id,
            node.fetchVideo()
        ),
        VideoData(
            node.onlineID ?: node.id,
            node.fetchVideo()
        ).update(url, title),
        changeParser
    )

    override fun execute(database: Database) {
        // Skip if already executed
        if (executed != null) {
            return
        }
        super.execute(database)

        // Load related video entity. If not found throw an exception.
        val node = fetchNode()
        val video = node.fetchVideo()
            ?: throw ChangeException.ExecutionMissingEntity((type?.type ?: "video"))

        // Update the video with the contents of newData
        video.url = newData?.url
        video.fileName = newData?.title

        // Save the video to the database
        database.videoRepository.save(video)

        // Stamped last, so if the lookup above throws, executed stays null and the change can run
        // again.
        executed = Date()
    }

    /**
     * Add the transformations for more recent video changes
     */
    override fun transformations(): Map<Class<out Change>, List<Class<out Transformation>>> {
        val transformations = super.transformations().toMutableMap()
        // These entries replace any super entries for the same change types.
        transformations.putAll(
            mapOf(
                EditVideoChange::class.java to listOf(SkipExecutionTransformation::class.java),
                RemoveVideoChange::class.java to listOf(SkipExecutionTransformation::class.java),
                AddVideoChange::class.java to listOf(SkipExecutionTransformation::class.java)
            )
        )
        return transformations
    }

    override fun undo(replacements: UndoManager.ReplacementTable, changeParser: ChangeParser): List<Change> {
        super.undo(replacements, changeParser)

        val node = replacedNodeOrNode(replacements)
        // If either side is missing, no inverse is possible and undo returns an empty list.
        val undoData = oldData?.copy(ideaId = node.onlineID ?: node.id) ?: return arrayListOf()
        val redoData = newData?.copy(ideaId = node.onlineID ?: node.id) ?: return arrayListOf()
        // Old and new are swapped so the inverse change restores the previous URL and title. The
        // node ID prefers the online ID.
        return listOf(EditVideoChange(node, redoData, undoData, changeParser))
    }
}
