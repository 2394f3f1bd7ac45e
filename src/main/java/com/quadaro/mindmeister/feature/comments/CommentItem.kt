/*
 * Carries one comment's display data for a list row.
 */
package com.quadaro.mindmeister.feature.comments

import android.content.Context
import android.text.Spanned
import app.support.RelativeDateFormatter
import java.net.URL
import java.util.Date

/**
 * Representing a UI item of a comment in a list.
 */
data class CommentItem(
    val id: Long,
    val avatarUrl: URL?,
    val avatarInitials: String?,
    val time: Date,
    val userId: Long?,
    val userName: String,
    val text: Spanned,
    val isEditable: Boolean,
) {

    /**
     * Formats time against a new Date taken on each call, so the same item yields different text
     * as time passes.
     */
    public fun getDateText(context: Context): String = RelativeDateFormatter.formatRelative(context, time, Date())
}
