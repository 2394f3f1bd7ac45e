/*
 * Holds what a free-trial screen shows for one subscription, resolving every string once at
 * construction from the plan's trial identifier.
 */
package com.quadaro.meisterkit.subscriptions.model

import android.content.Context
import viewmodel.StoreViewModel
import resources.R

class TrialViewState(
    val context: Context,
    private val storeViewModel: StoreViewModel,
    val subscription: Subscription
) {
    /**
     * Falls back to 7 days when the plan has no trial or no trial length.
     */
    val title = context.getString(R.string.trial_duration, subscription.plan.productIdentifiers.trial?.freeTrialDurationInDays ?: 7)
    /**
     * Empty when there is no trial identifier; otherwise it shows the trial's formatted price plus
     * a fixed suffix.
     */
    val subtitle = subscription.plan.productIdentifiers.trial?.let {
        context.getString(R.string.trial_subtitle, storeViewModel.formattedPrice(it), context.getString(R.string.trial_subtitle_suffix))
    } ?: ""
    val featureClicked: (String) -> Unit = { url: String -> storeViewModel.openUrl(url) }
    val isLoading = storeViewModel.run { isFetching() || isPurchasing() }
    val features get() = subscription.plan.features
}
