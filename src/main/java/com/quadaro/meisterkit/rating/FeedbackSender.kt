/*
 * Contract for suspending delivery of feedback text, reporting success or failure through a
 * Result.
 */
package com.quadaro.meisterkit.rating

interface FeedbackSender {
    suspend fun sendFeedback(feedback: String): Result<Unit>
}
