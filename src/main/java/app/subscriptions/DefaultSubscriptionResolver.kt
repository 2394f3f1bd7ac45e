/*
 * Picks the subscription the app uses: a trial not flagged for web upgrade is replaced by a trial
 * built locally on the provider's monthly plan, and any other subscription with a user passes
 * through unchanged.
 */
package app.subscriptions

import app.subscription2.PlanProvider
import app.subscription2.isTrial
import com.quadaro.meisterkit.subscriptions.SubscriptionType
import com.quadaro.meisterkit.subscriptions.model.Subscription
import com.quadaro.meisterkit.topmindkit.storemind.StoreCoordinator

class DefaultSubscriptionResolver(
    val storeCoordinator: StoreCoordinator,
    val subscriptionPlans: PlanProvider
): SubscriptionResolver {
    override fun resolve(subscription: Subscription): Subscription? {
        // A subscription without a user resolves to null, before its type is checked.
        val user = subscription.user ?: return null
        // The == true check treats a null type as not a trial, so such a subscription passes
        // through.
        return if (subscription.type?.isTrial == true && !subscription.showWebUpgrade) {
            trialSubscription(user)
        } else {
            subscription
        }
    }

    /**
     * Built locally with the provider's monthly plan, type TRIAL, no conversion feature and no renewal product.
     */
    override fun trialSubscription(user: Subscription.User): Subscription {
        return Subscription(
            user = user,
            plan = subscriptionPlans.getMonthlyPlan(),
            conversionFeature = null,
            renewProductIdentifier = null,
            type = SubscriptionType.TRIAL
        )
    }
}
