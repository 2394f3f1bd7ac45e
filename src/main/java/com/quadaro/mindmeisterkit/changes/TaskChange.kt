/*
 * Records setting, updating or removing a node's task, stored as optional old and new Data that
 * wrap TaskData. On execute, if new task data is present, the node's existing task is updated (or
 * a new one is created from the data), linked to the node, and saved. Otherwise, any task the node
 * references is deleted and the reference is cleared. Undo swaps old and new, so undoing a first
 * set removes the task and undoing a removal restores it. Two TaskChanges are reconciled through
 * MergeTasksTransformation.
 */
package com.quadaro.mindmeisterkit.changes

import com.quadaro.mindmeisterkit.changes.data.TaskData
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.database.Database
import com.quadaro.mindmeisterkit.model.Change
import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.Task
import com.quadaro.mindmeisterkit.model.extensions.fetchNode
import com.quadaro.mindmeisterkit.model.extensions.fetchTask
import com.quadaro.mindmeisterkit.transformations.MergeTasksTransformation
import com.quadaro.mindmeisterkit.transformations.Transformation
import com.quadaro.mindmeisterkit.undo.UndoManager
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * [Change]-Model for setting or updating tasks.
 */
open class TaskChange : Change {

    /**
     * Creates a Change for setting or removing the task of a node.
     */
    internal constructor(node: Node, oldData: Data?, newData: Data?, changeParser: ChangeParser) : super(node, ChangeType.TASK, changeParser) {
        // This is the class's only constructor and is internal; either side may be null.
        this.oldData = oldData
        this.newData = newData

        data = changeParser.serialize(this)
    }

    @SerializedName("old_data")
    @Expose
    var oldData: Data? = null

    @SerializedName("new_data")
    @Expose
    var newData: Data? = null

    override fun execute(database: Database) {
        if (executed != null) return

        super.execute(database)

        val node = fetchNode()
        // The elvis branch runs only when newData or its task is null. If the node also has no
        // taskID, nothing changes apart from the executed timestamp.
        newData?.task?.also { taskData ->
            val task: Task = node.fetchTask() ?: Task.create(taskData)

            // The data is applied even to a freshly created task. The task is saved before
            // node.taskID is read from task.id.
            task.update(taskData)
            task.nodeID = node.id
            database.taskRepository.save(task)

            node.taskID = task.id
            node.update()
        } ?: node.taskID?.also { taskId ->
            database.taskRepository.deleteById(taskId)

            node.taskID = null
            node.update()
        }

        // The change is marked executed only after whichever branch ran has updated the node.
        executed = Date()
    }

    /**
     * A TaskChange against another TaskChange is resolved by merging tasks, and this entry
     * replaces any base entry for that key.
     */
    override fun transformations(): Map<Class<out Change>, List<Class<out Transformation>>> {
        // Get generic required Transformations
        val required = super.transformations().toMutableMap()
        // Add Change specific required Transformations
        required.putAll(mapOf<Class<out Change>, List<Class<out Transformation>>>(
                Pair(TaskChange::class.java, listOf(
                        MergeTasksTransformation::class.java
                ))))

        return required
    }

    override fun undo(replacements: UndoManager.ReplacementTable, changeParser: ChangeParser): List<Change> {
        super.undo(replacements, changeParser)

        val node = replacedNodeOrNode(replacements)
        // Swapping the sides means that undoing a change whose oldData was null yields a change
        // with null newData, which deletes the task on execute.
        return listOf(
                TaskChange(node, this.newData, this.oldData, changeParser)
        )
    }

    /**
     * Subclass for encoding it easily.
     */
    data class Data(
            @Expose
            val task: TaskData?
    )
}
