/*
 * Room entity for a comment on a mind map node, keeping both the local node id and the server's
 * idea id. The companion factory fills one from server comment and user payloads. It takes the
 * author fields from the user data and parses both timestamps with the formatter held by
 * CommentData.
 */
package com.quadaro.mindmeisterkit.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.quadaro.mindmeisterkit.changes.data.CommentData
import com.quadaro.mindmeisterkit.changes.data.UserData
import java.text.ParseException
import java.util.Date
import kotlin.jvm.JvmStatic

@Entity
class Comment : AutoIncrementable {
    @PrimaryKey(autoGenerate = true)
    override var id: Long = 0

    var onlineID: Long? = null

    var userID: Long? = null

    var userName: String? = null

    var createdAt: Date = Date()

    var updatedAt: Date = Date()

    var presenter: Boolean = false

    var anonymous: Boolean = false

    /**
     * Indexed because CommentDao looks comments up by nodeID.
     */
    @ColumnInfo(index = true)
    var nodeID: Long = 0

    /**
     * Stored under the column name onlineIdeaID, so raw SQL must use that name rather than the
     * property name.
     */
    @ColumnInfo(name = "onlineIdeaID")
    var onlineNodeID: Long? = null

    var text: String? = null

    companion object {
        @JvmStatic
        @Throws(ParseException::class)
        fun create(node: Node, commentData: CommentData, userData: UserData): Comment {
            return Comment().apply {
                // When the payload id equals its clientId, onlineID stays null. Only a distinct id
                // is kept as the online id.
                if (commentData.id != commentData.clientId) {
                    onlineID = commentData.id
                }

                nodeID = node.id
                onlineNodeID = commentData.ideaId
                text = commentData.text
                // A timestamp the formatter cannot read makes parse throw ParseException, which
                // leaves create without a result and reaches the caller.
                createdAt = CommentData.formatter.parse(commentData.createdAt)
                updatedAt = CommentData.formatter.parse(commentData.updatedAt)

                userID = userData.id
                userName = userData.name
                presenter = userData.presenter
                anonymous = userData.anonymous
            }
        }
    }
}
