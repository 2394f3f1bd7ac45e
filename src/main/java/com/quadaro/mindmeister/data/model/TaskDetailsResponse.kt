/*
 * Pairs a URL with an optional assignee, whose thumbnail may also be absent.
 */
package com.quadaro.mindmeister.data.model

import java.net.URL

data class TaskDetailsResponse(
    val url: URL,
    val assignee: Assignee?
) {

    data class Assignee(
        val thumbnail: String?,
        val firstName: String,
        val lastName: String
    )
}
