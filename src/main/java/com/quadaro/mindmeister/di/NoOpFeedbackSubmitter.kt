/*
 * Satisfies FeedbackSender while discarding every feedback string.
 */
package com.quadaro.mindmeister.di

import com.quadaro.meisterkit.rating.FeedbackSender

/**
 * No-operation implementation of [FeedbackSender].
 */
class NoOpFeedbackSubmitter : FeedbackSender {
    /**
     * Callers always see a successful send.
     */
    override suspend fun sendFeedback(feedback: String): Result<Unit> {
        return Result.success(Unit)
    }
}
