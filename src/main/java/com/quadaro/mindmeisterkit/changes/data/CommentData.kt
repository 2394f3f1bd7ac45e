/*
 * Carries one idea comment as a Gson payload under snake_case keys. Both constructors read a
 * Comment, keeping its online id as id and its local id as clientId, and format its timestamps
 * through the shared formatter; the second swaps in new text and uses the given date as the update
 * time.
 */
package com.quadaro.mindmeisterkit.changes.data

import com.quadaro.mindmeisterkit.model.Comment
import com.quadaro.mindmeisterkit.model.Node
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.text.ParseException
import java.util.Date

/**
 * Serialized comment of an idea.
 */
data class CommentData(
    @SerializedName("idea_comment_id")
    @Expose
    var id: Long?,

    @SerializedName("user_id")
    @Expose
    val userId: Long?,

    @Expose
    val text: String,

    @SerializedName("created_at")
    @Expose
    val createdAt: String,

    @SerializedName("updated_at")
    @Expose
    val updatedAt: String,

    @SerializedName("idea_id")
    @Expose
    override var ideaId: Long?,

    @SerializedName("client_id")
    @Expose
    var clientId: Long?
) : IdeaIdContaining {

    companion object {
        /**
         * Writes 24-hour time in the JVM default time zone, without milliseconds or offset.
         */
        var formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    }

    /**
     * A missing comment text becomes an empty string; online id and online node id pass through
     * unchanged, so either can be null.
     */
    @Throws(ParseException::class)
    constructor(comment: Comment) : this(
        id = comment.onlineID,
        userId = comment.userID,
        text = comment.text ?: "",
        createdAt = formatter.format(comment.createdAt),
        updatedAt = formatter.format(comment.updatedAt),
        ideaId = comment.onlineNodeID,
        clientId = comment.id.toLong()
    )

    // create a copy with a different text
    @Throws(ParseException::class)
    constructor(comment: Comment, text: String, updateDate: Date) : this(
        id = comment.onlineID,
        userId = comment.userID,
        text = text,
        createdAt = formatter.format(comment.createdAt),
        updatedAt = formatter.format(updateDate),
        ideaId = comment.onlineNodeID,
        clientId = comment.id.toLong()
    )
}
