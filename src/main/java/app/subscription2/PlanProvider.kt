/*
 * Supplies the monthly, yearly and trial subscription plans on request.
 */
package app.subscription2

import com.quadaro.meisterkit.subscriptions.model.Subscription

interface PlanProvider {

    fun getMonthlyPlan(): Subscription.Plan
    fun getYearlyPlan(): Subscription.Plan
    fun getTrialPlan(): Subscription.Plan
}
