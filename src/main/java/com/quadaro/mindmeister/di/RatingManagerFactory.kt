/*
 * Builds a RatingManager from a feedback sender, trigger handler and rating storage, each resolved
 * by type from the Koin scope.
 */
package com.quadaro.mindmeister.di

import com.quadaro.meisterkit.rating.FeedbackSender
import com.quadaro.meisterkit.rating.RatingManager
import com.quadaro.meisterkit.rating.RatingStorage
import com.quadaro.meisterkit.rating.RatingTriggerHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RatingManagerFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parametrs: ParametersHolder): Any {
        // The manager uses whatever FeedbackSender the scope defines, for example the
        // NoOpFeedbackSubmitter in this package if that is the one registered.
        val feedbackSubmitter: FeedbackSender = scope.get()
        val ratingTriggerHandler: RatingTriggerHandler = scope.get()
        val ratingStorage: RatingStorage = scope.get()
        return RatingManager(feedbackSubmitter, ratingTriggerHandler, ratingStorage)
    }
}
