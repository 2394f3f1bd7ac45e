/*
 * Pairs each kind of mention suggestion row with the layout id it is shown with.
 */
package com.quadaro.mindmeister.feature.comments

import com.quadaro.mindmeister.LayoutIds

enum class MentionViewType(public val layoutId: Int) {
    MEMBER(
        LayoutIds.comment_reply_candidate_member,
    ),
    ALL(
        LayoutIds.comment_reply_candidate_all,
    ),
}
