/*
 * Exposes a package's plan name, product identifier and the value of getTrialDays for the package
 * screen. The identifier is looked up from the subscription by package type on every read. The
 * getTrialDays value is fetched once from the store coordinator at construction and served through
 * index and, minus one, previousIndex.
 */
package com.quadaro.meisterkit.subscriptions.fragments

import com.quadaro.meisterkit.subscriptions.model.Subscription
import com.quadaro.meisterkit.subscriptions.model.getIdentifierBy
import com.quadaro.meisterkit.topmindkit.storemind.StoreCoordinator
import com.quadaro.meisterkit.topmindkit.storemind.model.ProductIdentifier
import com.quadaro.meisterkit.topmindkit.storemind.viewmodel.StoreViewModel
import com.quadaro.meisterkit.viewModel.BaseViewModel

class SubscriptionPackageViewModel(
    val packageType: StoreViewModel.PackageType,
    private val subscription: Subscription,
    storeCoordinator: StoreCoordinator
) : BaseViewModel<Nothing>() {

    private val productIndex: Int
    val index: Int
        get() = productIndex

    /**
     * For example, a stored value of 7 gives 6.
     */
    val previousIndex: Int
        get() = productIndex - 1

    val translatedPlanName: String
        get() = subscription.plan.translatedName

    val productIdentifier: ProductIdentifier?
        get() = subscription.getIdentifierBy(packageType)

    init {
        productIndex = storeCoordinator.getTrialDays(productIdentifier)
    }
}
