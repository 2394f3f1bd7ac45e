/*
 * Serves an idea's attachments as LiveData by launching a lookup through the map response
 * repository on a background scope and posting the result when it finishes. Each call returns its
 * own LiveData seeded with a default, so observers first see null or an empty list before the real
 * value. All lookups share one scope and job; cancel() stops every running lookup and clears the
 * scope, and the next call builds a fresh one.
 */
package com.quadaro.mindmeisterkit.repository.panda

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.quadaro.mindmeisterkit.model.panda.Attachment
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class InMemoryAttachmentRepository(private val mapResponseRepository: MapResponseRepository) :
    AttachmentRepository {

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

    override fun findAttachment(ideaId: Long, attachmentId: Long): LiveData<Attachment?> {
        val liveData = MutableLiveData<Attachment?>(null)
        getScope().launch {
            // An unknown idea, an idea without attachments or no attachment with this id all post
            // null.
            mapResponseRepository.findIdea(ideaId)?.attachments?.firstOrNull { it.id == attachmentId }
                .let {
                    liveData.postValue(it)
                }
        }
        return liveData
    }

    override fun allAttachments(ideaId: Long): LiveData<List<Attachment>> {
        val liveData = MutableLiveData<List<Attachment>>(emptyList())
        getScope().launch {
            mapResponseRepository.findIdea(ideaId)?.attachments.orEmpty().let {
                liveData.postValue(it)
            }
        }
        return liveData
    }
}
