/*
 * Holds the text and callbacks a renew screen shows for one subscription. Strings resolve once
 * from the context at construction, while features are re-read from the plan on each access.
 */
package com.quadaro.meisterkit.subscriptions.model

import android.content.Context
import viewmodel.StoreViewModel
import resources.R

class RenewViewState(
    context: Context,
    val storeViewModel: StoreViewModel,
    val subscription: Subscription
) {
    val title: String = context.getString(R.string.title_oh)
    val subtitle: String = context.getString(R.string.subtitle_renew, subscription.plan.name)
    val body: String = context.getString(R.string.text_renew_mm)
    val featureClicked: (String) -> Unit = { url: String -> storeViewModel.openUrl(url) }
    /**
     * Sampled once here, so a later fetch or purchase does not update it.
     */
    val isLoading = storeViewModel.run { isFetching() || isPurchasing() }
    val features get() = subscription.plan.features
}
