/*
 * Looks up an idea's task in the background and delivers it through LiveData. Lookups run in a
 * coroutine scope that is created on first use. cancel tears that scope down, and the next lookup
 * builds a fresh one.
 */
package com.quadaro.mindmeisterkit.repository.panda

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.quadaro.mindmeisterkit.model.panda.Task
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class InMemoryTaskRepository(private val mapResponseRepository: MapResponseRepository) : TaskRepository {

    private var job = Job()
    private var scope: CoroutineScope? = null
    private val coroutineScope: CoroutineScope
        get() {
            scope?.let {
                return it
            }

            // A cancelled Job cannot start new coroutines, so each new scope gets its own Job.
            job = Job()
            val scope = CoroutineScope(Dispatchers.Default + job)
            this.scope = scope
            return scope
        }

    override fun cancel() {
        // Any pending lookups stop, and their LiveData keeps whatever value it last held.
        job.cancel()
        scope = null
    }

    override fun findTask(ideaId: Long): LiveData<Task> {
        // The LiveData starts as null and gets one posted value: the task, or null when the idea
        // is not in a loaded map.
        val result = MutableLiveData<Task>(null)

        coroutineScope.launch {
            val idea = mapResponseRepository.findIdea(ideaId)
            result.postValue(idea?.task)
        }

        return result
    }
}
