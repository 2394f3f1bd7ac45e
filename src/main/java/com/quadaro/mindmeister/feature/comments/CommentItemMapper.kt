package com.quadaro.mindmeister.feature.comments

import android.text.SpannableStringBuilder
import android.text.TextUtils
import com.quadaro.mindmeister.api.v2.model.Right
import com.quadaro.mindmeister.data.model.UserProfileEntity
import com.quadaro.mindmeister.data.model.local.CommentEntity
import com.quadaro.mindmeister.utils.MentionTextConverter
import app.markup.TextRenderer
import strings.nameInitials
import java.net.URL

/*
 * Mapping one of the available CommentEntity data models to CommentItem for UI.
 */
class CommentItemMapper(
    val markup: TextRenderer,
    val mentionStringHelper: MentionTextConverter
) {
    // Stands in for the "<all />" mention while the text is rendered from markup
    val allMentionToken = "[[all]]"

    /**
     * Map a CommentEntity, Right and UserProfileEntity in a CommentItem  for UI.
     */
    fun toCommentItem(comment: CommentEntity, right: Right?, user: UserProfileEntity?): CommentItem {

        // Throws if avatar_thumb is not a well-formed URL; a missing right or thumbnail leaves the
        // avatar null.
        val commentUserAvatarUrl = right?.avatar_thumb?.let { URL(it) }
        val commentUserAvatarInitials = right?.name?.nameInitials()

        // Without a right, the name falls back to "--" and userId stays null.
        return CommentItem(
            id = comment.localId,
            avatarUrl = commentUserAvatarUrl,
            avatarInitials = commentUserAvatarInitials,
            time = comment.updatedAt,
            userId = right?.protectableId,
            userName = right?.name ?: "--",
            text = markup.renderText(comment.text.trim().replace("<all />", allMentionToken))
                .let { text ->
                    // Replace all indicator
                    TextUtils.replace(
                        /* original = */ SpannableStringBuilder(text),
                        /* sources = */ arrayOf(allMentionToken),
                        /* destinations = */ arrayOf<CharSequence>("<all />")
                    )
                }
                .let { newText ->
                    // Replace user indicator
                    mentionStringHelper.fromMarkup(newText)
                },
            isEditable = right?.protectableId != null && right?.protectableId == user?.id
        )
    }
}
