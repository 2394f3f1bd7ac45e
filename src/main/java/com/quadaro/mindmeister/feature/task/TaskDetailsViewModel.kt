/*
 * Supplies the task details screen with a state flow of one node's task details and turns certain
 * failures and clicks into one-off events. Two error types become NoPermission or TaskDeleted
 * events, and other errors go to the base class. Opening the task only emits OpenTask once details
 * with a URL are present.
 */
package com.quadaro.mindmeister.feature.task

import com.quadaro.mindmeister.architecture.view.BaseViewModel
import com.quadaro.mindmeister.data.repository.MindMapRepository
import com.quadaro.mindmeister.data.tasks.NoPermissionViewTaskException
import com.quadaro.mindmeister.data.tasks.TaskDetails
import com.quadaro.mindmeister.data.tasks.TaskDetailsRepository
import com.quadaro.mindmeister.data.tasks.TaskIsDeletedException
import com.quadaro.mindmeister.feature.map2.viewmodel.base.BaseMapViewModel
import kotlinx.coroutines.flow.StateFlow
import java.net.URL

class TaskDetailsViewModel internal constructor(
    localMapId: Long,
    nodeId: Long,
    mapRepository: MindMapRepository,
    taskDetailsRepository: TaskDetailsRepository
) : BaseMapViewModel<TaskDetailsViewModel.Event2>(localMapId, mapRepository) {

    /**
     * The flow starts as null until the repository emits, so the fragment first shows the
     * placeholder.
     */
    val taskDetails: StateFlow<TaskDetails?> = taskDetailsRepository.observe(nodeId).stateIn(null)

    /**
     * Only these two exception types become events that the fragment shows as dialogs.
     */
    override fun handleError(throwable: Throwable) {
        when (throwable) {
            is NoPermissionViewTaskException -> emitEvent { Event2.NoPermission }
            is TaskIsDeletedException -> emitEvent { Event2.TaskDeleted }
            else -> super.handleError(throwable)
        }
    }

    fun onOpenTaskClicked() {
        // Nothing is emitted if the details have not loaded or carry no URL.
        taskDetails.value?.url?.let { url -> emitEvent { Event2.OpenTask(url) } }
    }

    /**
     * The fragment's when over these events lists all three cases.
     */
    sealed interface Event2 : BaseViewModel.Event2 {
        object NoPermission : Event2
        object TaskDeleted : Event2
        data class OpenTask(val url: URL) : Event2
    }
}
