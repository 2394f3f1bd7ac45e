/*
 * Holds what an upgrade screen shows for one subscription: titles, a monthly price on the left, a
 * yearly price on the right, and a yearly savings badge. Prices and labels are fixed at
 * construction. The badge is recomputed from the store's product list on every read.
 */
package com.quadaro.meisterkit.subscriptions.model

import android.content.Context
import viewmodel.StoreViewModel
import resources.R
import kotlin.math.floor

class SubscribeViewState(
    val context: Context,
    private val storeViewModel: StoreViewModel,
    val subscription: Subscription
) {
    val title: String = context.getString(R.string.action_upgrade_now)
    val subtitle = subscription.conversionFeature?.subtitle ?: ""
    val featureClicked: (String) -> Unit = { url: String -> storeViewModel.openUrl(url) }
    /**
     * Empty when the plan has no monthly identifier; the yearly price below follows the same rule.
     */
    val leftPurchaseButtonPrice =
        subscription.plan.productIdentifiers.monthly?.let { storeViewModel.formattedPrice(it) } ?: ""
    val leftPurchaseButtonRenewal: String = context.getString(R.string.iap_per_month)
    val rightPurchaseButtonPrice =
        subscription.plan.productIdentifiers.yearly?.let { storeViewModel.formattedYearlyPrice(it) } ?: ""
    val rightPurchaseButtonRenewal: String = context.getString(R.string.iap_per_year)

    // Percentage saved per month by the yearly plan compared to the monthly plan
    val rightPurchaseButtonDiscount: String
        get() {
            val products = storeViewModel.store().products()

            // Without both identifiers the badge text is empty. If either product is missing from
            // the store list, the badge shows "--%" instead.
            val monthlyProductId = subscription.plan.productIdentifiers.monthly ?: return ""
            val yearlyProductId = subscription.plan.productIdentifiers.yearly ?: return ""

            val monthlyProduct = products.firstOrNull { it.productId == monthlyProductId.sku }
            val yearlyProduct = products.firstOrNull { it.productId == yearlyProductId.sku }
            if (monthlyProduct == null || yearlyProduct == null) return String.format(context.getString(R.string.iap_savings), "--%")

            // Each price becomes a per-month cost, with 1 and 12 months as the defaults. For
            // example, 10,000,000 micros monthly and 96,000,000 micros yearly give 10,000,000 and
            // 8,000,000 per month, so the saving is 20 percent.
            val monthlyCost = (monthlyProduct.priceAmountMicros.div(monthlyProductId.renewalDurationInMonths ?: 1))
            val yearlyCost = (yearlyProduct.priceAmountMicros.div(yearlyProductId.renewalDurationInMonths ?: 12))
            val diffPercentage = ((monthlyCost - yearlyCost) / monthlyCost.toDouble()) * 100
            // Only a positive saving is shown, floored to a whole percent; an equal or higher
            // yearly cost shows "--%".
            if (diffPercentage > 0) {
                return String.format(context.getString(R.string.iap_savings), "${floor(diffPercentage).toInt()}%")
            } else {
                return String.format(context.getString(R.string.iap_savings), "--%")
            }
        }
    val isLoading = storeViewModel.run { isFetching() || isPurchasing() }
    val features get() = subscription.plan.features
}
