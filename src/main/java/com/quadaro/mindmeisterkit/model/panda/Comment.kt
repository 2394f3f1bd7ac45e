/*
 * Holds a comment's text, author id and timestamps; both dates default to the moment of
 * construction.
 */
package com.quadaro.mindmeisterkit.model.panda

import java.util.Date

data class Comment(val id: Long = 0L,
                   val createdAt: Date = Date(),
                   val updatedAt: Date = Date(),
                   val text: String = "",
                   val userId: Long = 0L)
