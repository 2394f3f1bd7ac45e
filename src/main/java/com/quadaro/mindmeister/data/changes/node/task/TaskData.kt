/*
 * Snapshot of a node's linked task, used as old or new change data.
 */
package com.quadaro.mindmeister.data.changes.node.task

import com.quadaro.mindmeister.data.changes.Change
import java.net.URL

data class TaskData(
    val taskId: Long,
    val projectId: Long,
    val token: String,
    val url: URL,
) : Change.Data
