/*
 * Gson-serializable video attached to an idea, with the idea's id written as idea_id and shared
 * through IdeaIdContaining.
 */
package com.quadaro.mindmeisterkit.changes.data

import com.quadaro.mindmeisterkit.model.Video

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class VideoData(
    @field:Expose
    @field:SerializedName("idea_id")
    override var ideaId: Long?,

    @field:Expose
    val url: String?,

    @field:Expose
    val title: String?
) : IdeaIdContaining {

    /**
     * A null Video gives null url and title but keeps the idea id.
     */
    constructor(ideaOnlineId: Long, video: Video?) : this(ideaOnlineId, video?.url, video?.fileName)

    /**
     * Returns a new copy, so the original and its ideaId stay unchanged.
     */
    fun update(url: String, title: String?): VideoData = copy(url = url, title = title)
}
