/*
 * Declares the lookup of a trial subscription for the current user, nullable when none applies.
 */
package com.quadaro.mindmeister.subscription

import com.quadaro.meisterkit.subscriptions.model.Subscription

interface SubscriptionPlanRepository {
    suspend fun getTrialSubscription(): Subscription?
}
