package com.quadaro.mindmeisterkit.repository.panda

import com.quadaro.mindmeisterkit.model.panda.local.TaskEntity
import kotlinx.coroutines.flow.Flow

/** The tasks of the kit's panda maps, for the task sheet and the map cache. */
interface TaskEntityRepository {

    /** The task with this local id; null while no row has it. */
    fun observeTask(taskId: Long): Flow<TaskEntity?>

    /** The task of the node with this local id, or null. */
    suspend fun getTaskByNodeId(nodeId: Long): TaskEntity?
}
