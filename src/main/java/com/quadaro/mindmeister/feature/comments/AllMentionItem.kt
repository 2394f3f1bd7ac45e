package com.quadaro.mindmeister.feature.comments

/**
 * The mention of everyone on the map; its query is the label that is matched and inserted.
 */
data class AllMentionItem(
    override val query: String?
) : MentionItem
