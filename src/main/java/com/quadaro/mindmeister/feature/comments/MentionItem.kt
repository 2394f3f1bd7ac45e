/*
 * Sealed root of mention suggestions; each kind exposes an optional query.
 */
package com.quadaro.mindmeister.feature.comments

sealed interface MentionItem {
    val query: String?
}
