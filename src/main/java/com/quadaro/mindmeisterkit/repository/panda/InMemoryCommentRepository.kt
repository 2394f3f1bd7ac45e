/*
 * Serves an idea's comments as LiveData that starts as an empty list and later receives the list
 * found through the map response repository in a background coroutine. All lookups share one scope
 * and job; cancel() stops those in flight and clears the scope, so the next call starts a new one.
 */
package com.quadaro.mindmeisterkit.repository.panda

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.quadaro.mindmeisterkit.model.panda.Comment
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class InMemoryCommentRepository(private val mapResponseRepository: MapResponseRepository) :
    CommentRepository {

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

    override fun allComments(ideaId: Long): LiveData<List<Comment>> {
        val liveData = MutableLiveData<List<Comment>>(emptyList())
        getScope().launch {
            // An unknown idea or one without comments posts an empty list rather than null.
            mapResponseRepository.findIdea(ideaId)?.comments.orEmpty().let {
                liveData.postValue(it)
            }
        }
        return liveData
    }
}
