/*
 * Gson-serializable vote on an idea, holding the voter id, vote value, formatted timestamp and
 * local id under snake_case JSON names; both constructors render the date through the shared
 * companion formatter.
 */
package com.quadaro.mindmeisterkit.changes.data

import com.quadaro.mindmeisterkit.model.Vote

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.text.ParseException
import java.util.Date

import java.text.SimpleDateFormat

data class VoteData(
    @field:Expose
    @field:SerializedName("idea_id")
    override var ideaId: Long?,

    @field:Expose
    @field:SerializedName("user_id")
    val userId: Long?,

    @field:Expose
    val vote: Int,

    @field:Expose
    @field:SerializedName("voted_at")
    val votedAt: String,

    @field:Expose
    @field:SerializedName("strippable_local_id")
    val localId: Long?
) : IdeaIdContaining {

    /**
     * Takes the vote type and date from the Vote itself.
     */
    @Throws(ParseException::class)
    constructor(vote: Vote) : this(vote.onlineNodeID, vote.userID, vote.vote.value, formatter.format(vote.votedAt), vote.id)
    /**
     * Keeps the Vote's ids but uses the given type and date in place of the stored ones.
     */
    @Throws(ParseException::class)
    constructor(vote: Vote, voteType: Vote.Type, voteDate: Date) : this(vote.onlineNodeID, vote.userID, voteType.value, formatter.format(voteDate), vote.id)

    companion object {
        // No time zone or locale is set, so the JVM defaults apply; because the field is a var,
        // replacing it changes the format of every later vote.
        var formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    }
}
