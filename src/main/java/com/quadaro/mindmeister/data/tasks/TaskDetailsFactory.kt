/*
 * Builds TaskDetails from a task details response, deriving the avatar and display name from the
 * optional assignee.
 */
package com.quadaro.mindmeister.data.tasks

import com.quadaro.mindmeister.data.model.TaskDetailsResponse

class TaskDetailsFactory {

    fun toTaskDetails(response: TaskDetailsResponse): TaskDetails {
        val thumbnail = response.assignee?.thumbnail
        // No assignee gives no avatar, and an assignee without a thumbnail falls back to initials.
        val avatar = if (response.assignee == null) {
            null
        } else if (thumbnail == null) {
            TaskDetails.Avatar.Initials(getInitials(response.assignee))
        } else {
            TaskDetails.Avatar.Thumbnail(thumbnail)
        }

        return TaskDetails(
            avatar,
            response.url,
            response.assignee?.let { getFullName(it) })
    }

    fun getInitials(assignee: TaskDetailsResponse.Assignee): String {
        // A missing or empty name part adds nothing, so "ada" and "lovelace" give "AL", and two
        // absent parts give an empty string.
        val firstInitial = assignee.firstName?.firstOrNull()?.toString().orEmpty()
        val lastInitial = assignee.lastName?.firstOrNull()?.toString().orEmpty()
        return "$firstInitial$lastInitial".uppercase()
    }

    /**
     * Null parts are dropped, so a lone last name comes back without a leading space.
     */
    fun getFullName(assignee: TaskDetailsResponse.Assignee): String = listOfNotNull(assignee.firstName, assignee.lastName).joinToString(" ")

}
