/*
 * Records deleting a node's task by passing the task snapshot as old data and a Data holding null
 * as new data to TaskChange. The second constructor first wraps a live Task.
 */
package com.quadaro.mindmeisterkit.changes

import com.quadaro.mindmeisterkit.changes.data.TaskData
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.Task

class RemoveTaskChange : TaskChange {
    constructor(node: Node, oldData: TaskChange.Data, changeParser: ChangeParser) : super(node, oldData, TaskChange.Data(null), changeParser)
    constructor(node: Node, task: Task, changeParser: ChangeParser) : this(node, TaskChange.Data(TaskData(task)), changeParser)
}
