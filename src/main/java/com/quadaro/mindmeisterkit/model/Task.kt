/*
 * Stores a task attached to a node and fills it from API data. Task.create runs update on a fresh
 * instance and returns it unsaved, while createEmptyTask hands a blank Task to the database's task
 * repository before returning it. update parses the from and due strings with TaskData.formatter,
 * splits the effort text into a number and a unit code, and copies the resource id. It never
 * touches id or nodeID, so callers set nodeID themselves.
 */
package com.quadaro.mindmeisterkit.model

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.quadaro.mindmeisterkit.changes.data.TaskData
import com.quadaro.mindmeisterkit.database.Database
import java.util.Date
import kotlin.jvm.JvmStatic

@Entity(tableName = "tasks", indices = [Index("nodeID")])
class Task : AutoIncrementable {
    @PrimaryKey(autoGenerate = true)
    override var id: Long = 0

    var beginAt: Date? = null
    var endAt: Date? = null
    /**
     * When set, durationUnit is 0, 1, 2 or 3, as update assigns it for hours, days, weeks or
     * months. update sets it to null whenever it sets duration to null.
     */
    var duration: Int? = null
    var durationUnit: Int? = null
    var assignedPersonID: Long? = null

    @TypeConverters(LongToNullableLong::class)
    var nodeID: Long = 0

    companion object {
        /**
         * Unsaved Task from data set
         *
         * @param taskData  Data from API
         * @return Task
         */
        @JvmStatic
        fun create(taskData: TaskData): Task = Task().apply { update(taskData) }

        /**
         * Empty Task, stored in the given database
         *
         * @param database  Database the Task is inserted into
         * @return Task
         */
        @JvmStatic
        fun createEmptyTask(database: Database): Task {
            val newTask = Task()
            database.taskRepository.save(newTask)
            return newTask
        }
    }

    /**
     * The old values are captured before any assignment, because beginAt or endAt may already be
     * overwritten by the time a later step, such as the effort toInt, throws.
     */
    fun update(taskData: TaskData) {
        val oldBeginAt = beginAt
        val oldEndAt = endAt
        val oldDuration = duration
        val oldDurationUnit = durationUnit
        val oldAssignedPersonID = assignedPersonID
        try {
            // If any parse below throws, all fields are put back to their old values. The
            // exception is only printed.
            beginAt = taskData.from?.let { TaskData.formatter.parse(it) }
            endAt = taskData.due?.let { TaskData.formatter.parse(it) }
            taskData.effort.let { effort ->
                if (effort != null) {
                    // The unit words are tested in this order and the first match wins. For
                    // example, "2 days" gives duration 2 and durationUnit 1, while "2.5 days"
                    // fails toInt and sets off the rollback. Text that names none of the four
                    // units clears both fields.
                    when {
                        effort.contains("hours") -> {
                            // The unit word is removed and surrounding spaces are trimmed, so
                            // "3 hours" gives 3.
                            duration = effort.replace("hours", "").trim().toInt()
                            durationUnit = 0
                        }

                        effort.contains("days") -> {
                            duration = effort.replace("days", "").trim().toInt()
                            durationUnit = 1
                        }

                        effort.contains("weeks") -> {
                            duration = effort.replace("weeks", "").trim().toInt()
                            durationUnit = 2
                        }

                        effort.contains("months") -> {
                            duration = effort.replace("months", "").trim().toInt()
                            durationUnit = 3
                        }

                        else -> {
                            duration = null
                            durationUnit = null
                        }
                    }
                } else {
                    duration = null
                    durationUnit = null
                }
            }
            // A null resource clears any earlier assignee.
            assignedPersonID = taskData.resource?.id
        } catch (e: Exception) {
            beginAt = oldBeginAt
            endAt = oldEndAt
            duration = oldDuration
            durationUnit = oldDurationUnit
            assignedPersonID = oldAssignedPersonID
            e.printStackTrace()
        }
    }
}
