/*
 * BASIC and PERSONAL accounts get the provider's yearly plan; every other account gets its trial
 * plan.
 */
package app.subscription

import com.quadaro.meisterkit.subscriptions.model.Subscription
import com.quadaro.mindmeister.data.model.Account
import app.subscription2.PlanProvider

fun PlanProvider.planForAccount(account: Account): Subscription.Plan = when (account) {
    Account.BASIC, Account.PERSONAL -> getYearlyPlan()
    else -> getTrialPlan()
}
