/*
 * Filters a subscription plan's features down to those with illustration content and, when a
 * highlighted key is given, moves matching features ahead of the rest for listing.
 */
package com.quadaro.meisterkit.subscriptions.fragments

import com.quadaro.meisterkit.subscriptions.model.Subscription
import com.quadaro.meisterkit.viewModel.BaseViewModel

class FeatureListViewModel(subscription: Subscription, private val highlightedFeatureKey: String?) : BaseViewModel<Nothing>() {

    // Only use features with illustration content for listing; the highlighted feature is sorted first
    private val features: List<Subscription.Feature> = subscription.plan.features.filter { it.hasIllustrationContent }.let { filtered ->
        if (highlightedFeatureKey != null) {
            // Features get rank 1 for the highlighted key and 2 otherwise, and sortedWith is
            // stable, so keys [a, b, c] with b highlighted become [b, a, c].
            filtered.sortedWith { f1, f2 ->
                val r1 = if (f1.key == highlightedFeatureKey) 1 else 2
                val r2 = if (f2.key == highlightedFeatureKey) 1 else 2
                compareValues(r1, r2)
            }
        } else {
            filtered
        }
    }

    fun getFeatures2(): List<Subscription.Feature> {
        return features
    }
}
