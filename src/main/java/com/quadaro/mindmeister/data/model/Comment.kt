/*
 * Holds comment text, its userId and timestamps, which default to now.
 */
package com.quadaro.mindmeister.data.model

import java.util.Date

data class Comment(
    val id: Long = 0,
    val createdAt: Date = Date(),
    val updatedAt: Date = Date(),
    val text: String = "",
    val userId: Long = 0
)
