/*
 * Holds a task's link, an optional assignee name, and an avatar given as initials or a thumbnail
 * URL.
 */
package com.quadaro.mindmeister.data.tasks

import java.net.URL

data class TaskDetails(val avatar: Avatar?, val url: URL, val name: String?) {

    sealed interface Avatar {
        data class Initials(val initials: String) : Avatar
        data class Thumbnail(val url: String) : Avatar
    }

}
