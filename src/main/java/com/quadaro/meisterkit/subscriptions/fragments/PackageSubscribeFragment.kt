/*
 * Shows one subscription package through a data-bound layout and buys it from the continue button.
 * The view model is bound in onViewCreated after the base setup has run. Back goes to the
 * activity's back dispatcher, and store events and cancel are ignored here.
 */
package com.quadaro.meisterkit.subscriptions.fragments

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.quadaro.meisterkit.subscriptions.SubscriptionType
import com.quadaro.meisterkit.topmindkit.storemind.viewmodel.StoreViewModel
import com.quadaro.meisterkit.viewModel.createViewModel
import app.databinding2.PackageBindingBase
import app.theme.LayoutRes

class PackageSubscribeFragment : BaseSubscribeFragment<PackageBindingBase>(LayoutRes.packageSubscribe) {

    private val viewModel: SubscriptionPackageViewModel by createViewModel()

    val defaultType = SubscriptionType.TRIAL

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding().apply {
            setViewModel(this@PackageSubscribeFragment.viewModel)

            backButton.setOnClickListener { navigateBack() }
            // The lambda reads packageType from the view model at click time, not when the
            // listener is set.
            continueButton.setOnClickListener { purchasePackage(this@PackageSubscribeFragment.viewModel.packageType) }
        }
    }

    override fun onStoreEvent(event: StoreViewModel.ViewAction) { /*NOP do nothing*/ }

    fun navigateBack() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    override fun onCancel() { /*NOP */
    }

    companion object {

        fun newInstance(packageType: StoreViewModel.PackageType, subscriptionType: SubscriptionType): PackageSubscribeFragment {
            return PackageSubscribeFragment().apply {
                // The package type goes in under its own key, while the subscription type is
                // stored by its value under the same ARG_TYPE key that SubscribeFragment reads.
                this.arguments = bundleOf(
                    "arg_package_type" to packageType,
                    "ARG_TYPE" to subscriptionType.value
                )
            }
        }
    }
}
