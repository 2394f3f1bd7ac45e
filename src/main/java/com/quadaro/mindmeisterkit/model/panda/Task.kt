/*
 * Mutable data holder for assignee details, external ids, project and section ids, and a sync
 * flag.
 */
package com.quadaro.mindmeisterkit.model.panda

data class Task(
    var assigneeId: Long = 0,

    var firstname: String? = null,
    var lastname: String? = null,
    var avatar: Avatar? = null,
    var externalId: Long = 0,
    var externalToken: String = "",

    var projectId: Long = 0,
    var sectionId: Long = 0,

    var sync: Boolean = false
) {
    companion object {
        /**
         * Equals -1, unlike the default assigneeId of 0.
         */
        const val UNASSIGNED_ID = -1L
    }
}
