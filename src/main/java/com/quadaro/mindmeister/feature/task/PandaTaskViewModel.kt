/*
 * Watches one task in the repository and turns it into a single assignee row, keeping the task's
 * external token for a browser link. Collection starts in init and runs as long as viewModelScope.
 * Each emission updates the token and posts a new State. openInBrowser posts a one-shot event, and
 * the screen turns it into a view intent.
 */
package com.quadaro.mindmeister.feature.task

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import avatar.AvatarSymbols
import com.quadaro.mindmeister.R
import com.quadaro.mindmeister.utils.TaskEntityUtils
import com.quadaro.mindmeister.utils.resources.XMLText
import com.quadaro.mindmeisterkit.model.panda.local.TaskEntity
import com.quadaro.mindmeisterkit.repository.panda.TaskEntityRepository
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import livedata.Event
import logging.Logger

class PandaTaskViewModel(
    private val taskId: Long,
    private val taskEntityRepository: TaskEntityRepository,
) : ViewModel() {
    /**
     * This is null before the first task arrives and after the task disappears; openInBrowser does
     * nothing while it is null.
     */
    private var token: String? = null

    private val _state = MutableLiveData(State())
    val state: LiveData<State> = _state

    /**
     * It starts as null, so observers get no event until one is posted.
     */
    private val _events = MutableLiveData<Event<Event2>>(null)
    val events: LiveData<Event<Event2>> = _events

    init {
        viewModelScope.launch {
            taskEntityRepository.observeTask(taskId).collect { taskEntity ->
                token = taskEntity?.externalToken
                updateItems(taskEntity)
            }
        }
    }

    data class State(val items: List<AssigneeItem> = emptyList()) {
        val hasItems get() = items.isNotEmpty()
    }

    sealed class Event2() {
        data class OnClickOpen(val externalUri: Uri) : Event2()
    }

    fun getTaskId(): Long = taskId

    fun openInBrowser() {
        token?.let { token ->
            try {
                // The token is appended as is to a fixed path.
                val uri = Uri.parse("https://www.tasks.example/app/task/$token")
                // postValue works off the main thread; observers receive the value later on the
                // main thread.
                _events.postValue(Event(Event2.OnClickOpen(uri)))
            } catch (e: Exception) {
                Logger.error(e)
            }
        }
    }

    private fun updateItems(taskEntity: TaskEntity?) {
        if (taskEntity != null) {
            // An id of -1 gives the Unassigned label with no avatar. Otherwise a missing name
            // becomes empty, and the avatar symbol is built from that name.
            val item = if (taskEntity.assigneeId == -1L) {
                // unassigned if assigneeId == -1
                AssigneeItem(null, null, XMLText.Resource(R.string.Unassigned), true)
            } else {
                val name = TaskEntityUtils.getAssigneeName(taskEntity, false).orEmpty()
                val avatarUrl = taskEntity.avatar?.thumb
                val avatarSymbol = AvatarSymbols.fromName(name)
                AssigneeItem(avatarUrl, avatarSymbol, XMLText.Text(name), true)
            }
            _state.postValue(State(listOf(item)))
        } else {
            // When the task is missing the list is cleared, so no row is shown.
            _state.postValue(State())
        }
    }
}
