/*
 * A mention suggestion for one map member, with an optional query.
 */
package com.quadaro.mindmeister.feature.comments

import com.quadaro.mindmeister.data.model.MapMember

data class MemberMentionItem(
    val mapMember: MapMember,
    override val query: String?
) : MentionItem
