package app.subscription2

import com.quadaro.meisterkit.subscriptions.model.Subscription

/**
 * Supplies one plan of each kind: monthly, yearly and trial.
 */
interface PlanProvider {

    val monthlyPlan: Subscription.Plan
    val yearlyPlan: Subscription.Plan
    val trialPlan: Subscription.Plan
}
