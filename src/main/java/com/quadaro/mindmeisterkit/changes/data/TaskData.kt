/*
 * Task payload holding formatted dates, an effort string and an assigned resource, built either
 * from a Task or from raw values. Both constructors format dates with the shared companion
 * formatter and join a duration with the unit word from durationFrom.
 */
package com.quadaro.mindmeisterkit.changes.data

import com.quadaro.mindmeisterkit.model.Task
import com.quadaro.mindmeisterkit.model.extensions.fetchAssignedPerson
import java.text.SimpleDateFormat
import java.text.ParseException
import java.util.Date

data class TaskData(
    val from: String?,
    val due: String?,
    val effort: String?,
    val resource: Resource?
) {
    /**
     * Effort is set only when duration and unit both exist, e.g. duration 3 with unit 2 gives
     * "3weeks".
     */
    @Throws(ParseException::class)
    constructor(task: Task) : this(
        from = task.beginAt?.let { formatter.format(it) },
        due = task.endAt?.let { formatter.format(it) },
        effort = if (task.duration != null && task.durationUnit != null) "${task.duration}${durationFrom(task.durationUnit ?: 0)}" else null,
        resource = task.fetchAssignedPerson()?.let { Resource(it.onlineID, it.fullName ?: "") }
    )

    /**
     * A resource is created only when an ID is given; a null name becomes an empty string.
     */
    @Throws(ParseException::class)
    constructor(
        beginDate: Date?,
        endDate: Date?,
        duration: Int?,
        durationUnit: Int?,
        assignedPersonID: Long?,
        assignedPersonName: String?
    ) : this(
        from = beginDate?.let { formatter.format(it) },
        due = endDate?.let { formatter.format(it) },
        effort = if (duration != null && durationUnit != null) "${duration}${durationFrom(durationUnit)}" else null,
        resource = assignedPersonID?.let { Resource(id = it, name = assignedPersonName ?: "") }
    )

    companion object {
        var formatter: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

        // Maps 1, 2 and 3 to days, weeks and months; any other unit, including 0, yields hours.
        fun durationFrom(durationUnit: Int): String {
            return when (durationUnit) {
                1 -> "days"
                2 -> "weeks"
                3 -> "months"
                else -> "hours"
            }
        }
    }

    /**
     * True when at least one field is non-null.
     */
    val hasNewData: Boolean
        get() = (from != null || due != null || effort != null || resource != null)

    data class Resource(val id: Long, val name: String)
}
