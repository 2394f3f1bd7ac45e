package com.quadaro.mindmeisterkit.changes

import com.quadaro.mindmeisterkit.changes.data.TaskData
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.model.Node
import java.util.Date

/**
 * Adds a new task to an idea.
 */
class AddTaskChange : TaskChange {

    /**
     * Data(null) is the old state, since adding starts from no prior task data.
     */
    constructor(node: Node, newData: Data, changeParser: ChangeParser) : super(node, Data(null), newData, changeParser)

    /**
     * - parameter node: The node in which to add the task
     * - parameter beginDate: The start date for the new task
     * - parameter endDate: The due date for the new task
     * - parameter duration: The duration for the task
     * - parameter durationUnit: The unit for the duration
     * - parameter assignedPersonID: The id of the collaborating user this task will get assigned to
     * - parameter assignedPersonName: The tasks responsible person.
     */
    constructor(node: Node, beginDate: Date?, endDate: Date?, duration: Int?, durationUnit: Int?,
                assignedPersonID: Long?, assignedPersonName: String?, changeParser: ChangeParser) : this(
        node,
        Data(
            TaskData(
                beginDate,
                endDate,
                duration,
                durationUnit,
                assignedPersonID,
                assignedPersonName
            )
        ),
        changeParser
    )

}
