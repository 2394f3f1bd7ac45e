/*
 * Maps a subscription to the one used and builds trial subscriptions for users.
 */
package app.subscriptions

import com.quadaro.meisterkit.subscriptions.model.Subscription

interface SubscriptionResolver {
    fun resolve(subscription: Subscription): Subscription?
    fun trialSubscription(user: Subscription.User): Subscription
}
