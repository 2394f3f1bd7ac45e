/*
 * Room entity for a vote on a node, built from API vote data and user data. It keeps both the
 * local node id and the online idea id. VoteDao.find matches votes on the online ids, while
 * allWithNodeId uses the local one.
 */
package com.quadaro.mindmeisterkit.model

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.quadaro.mindmeisterkit.changes.data.UserData
import com.quadaro.mindmeisterkit.changes.data.VoteData
import com.quadaro.mindmeisterkit.model.converter.VoteTypeConverter
import java.text.ParseException
import java.util.Date
import kotlin.jvm.JvmStatic

@Entity(tableName = "node_votes", indices = [Index("userID"), Index("nodeID")])
class Vote : AutoIncrementable {
    @PrimaryKey(autoGenerate = true)
    override var id: Long = 0
    var nodeID: Long = 0
    var onlineNodeID: Long? = null
    @TypeConverters(LongToNullableLong::class)
    var userID: Long? = null

    /**
     * Defaults to NEGATIVE, the same fallback that fromValue uses.
     */
    @TypeConverters(VoteTypeConverter::class)
    var vote: Vote.Type = Vote.Type.NEGATIVE

    var votedAt: Date = Date()
    var userName: String? = null
    var presenter: Boolean = false
    var anonymous: Boolean = false

    enum class Type(val value: Int) {
        POSITIVE(1),
        NEGATIVE(-1);

        companion object {
            @JvmStatic
            fun fromValue(value: Int) = Type
                .values()
                .firstOrNull { it.value == value }
                ?: NEGATIVE
        }
    }

    companion object {
        @JvmStatic
        fun create(node: Node, voteData: VoteData, userData: UserData): Vote = Vote().apply {
            nodeID = node.id
            onlineNodeID = voteData.ideaId
            userID = voteData.userId
            vote = Type.fromValue(voteData.vote)
            // If the votedAt string can't be parsed, the current time is used and the vote is
            // still created.
            votedAt = try {
                VoteData.formatter.parse(voteData.votedAt)
            } catch (e: ParseException) {
                Date()
            }
            userName = userData.name
            presenter = userData.presenter
            anonymous = userData.anonymous
        }
    }
}
