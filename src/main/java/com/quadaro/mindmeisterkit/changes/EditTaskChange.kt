package com.quadaro.mindmeisterkit.changes

import com.quadaro.mindmeisterkit.changes.data.TaskData
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.Task
import java.util.Date

/**
 * Represents change of a tasks property.
 */
class EditTaskChange : TaskChange {
    /**
     * Init method, which can be called with explicit old and new task data
     */
    constructor(node: Node, oldData: Data, newData: Data, changeParser: ChangeParser) : super(
        node,
        oldData,
        newData,
        changeParser
    )

    /**
     * Convenience constructor that assembles old and new task data.
     */
    constructor(
        node: Node,
        task: Task,
        beginDate: Date?,
        endDate: Date?,
        duration: Int?,
        durationUnit: Int?,
        assignedPersonID: Long?,
        assignedPersonName: String?,
        changeParser: ChangeParser
    ) : this(
        node,
        Data(
            TaskData(task)
        ),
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
