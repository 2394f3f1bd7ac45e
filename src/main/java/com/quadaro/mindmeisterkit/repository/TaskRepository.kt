package com.quadaro.mindmeisterkit.repository

import com.quadaro.mindmeisterkit.model.Task

/** The tasks on the nodes of the kit's classic maps. */
interface TaskRepository {

    /** Inserts or updates the task; returns its local id. */
    fun save(task: Task): Long

    fun deleteById(id: Long)
}
