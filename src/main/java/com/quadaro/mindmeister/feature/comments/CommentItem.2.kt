package com.quadaro.mindmeister.feature.comments

import android.text.Spanned
import java.net.URL
import java.util.Date

/**
 * Representing a UI item of a comment in a list.
 */
data class CommentItem(
    val id: Long,
    val avatarUrl: URL?,
    val avatarInitials: String?,
    val time: Date?,
    val userId: Long?,
    val userName: String,
    val text: Spanned,
    val isEditable: Boolean
)
