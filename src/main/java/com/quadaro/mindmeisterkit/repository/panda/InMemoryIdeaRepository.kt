/*
 * Serves one idea as LiveData that starts at null and receives the map response repository's
 * lookup result from a background coroutine. Lookups share a single scope and job; cancel() stops
 * them and drops the scope, so a later call creates a fresh one.
 */
package com.quadaro.mindmeisterkit.repository.panda

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.quadaro.mindmeisterkit.model.panda.Idea
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class InMemoryIdeaRepository(private val mapResponseRepository: MapResponseRepository) :
    IdeaRepository {

    private var job: CompletableJob = Job()
    private var scope: CoroutineScope? = null

    // Lazily creates a scope with a fresh job, also after cancel()
    private fun getScope(): CoroutineScope {
        var scope = this.scope
        if (scope == null) {
            job = Job()
            scope = CoroutineScope(Dispatchers.IO + job)
            this.scope = scope
        }
        return scope
    }

    override fun cancel() {
        job.cancel()
        scope = null
    }

    override fun findIdea(ideaId: Long): LiveData<Idea?> {
        val liveData = MutableLiveData<Idea?>(null)
        getScope().launch {
            // A null result is posted as is, so observers can't tell it from the initial value.
            mapResponseRepository.findIdea(ideaId).let {
                liveData.postValue(it)
            }
        }
        return liveData
    }
}
