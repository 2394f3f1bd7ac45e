/*
 * Hosts the subscribe screen for the subscription type stored in its arguments. It requests
 * products when the fragment is created and places the features view into its layout once the view
 * exists. Store events arrive through onStoreEvent: a purchase success is handled according to the
 * type, and any other event is passed to handleEvent.
 */
package com.quadaro.meisterkit.subscriptions.fragments

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.quadaro.meisterkit.R
import com.quadaro.meisterkit.subscriptions.SubscriptionType
import com.quadaro.meisterkit.topmindkit.storemind.viewmodel.StoreViewModel
import databinding.FragmentSubscriptionBinding

class SubscriptionFragment : BaseSubscribeFragment<FragmentSubscriptionBinding>(R.layout.fragment_subscription) {

    companion object {

        fun newInstance(type: SubscriptionType, highlightedFeatureKey: String?): SubscriptionFragment =
            SubscriptionFragment().apply {
                arguments = bundleOf(
                    "ARG_TYPE" to type.value,
                    "ARG_HIGHLIGHTED_FEATURE_KEY" to highlightedFeatureKey
                )
            }
    }

    override val subscriptionType: SubscriptionType by lazy {
        // Falls back to the SUBSCRIBE value when no type was passed, and the lazy delegate reads
        // the arguments only once.
        val typeString = requireArguments().getString("ARG_TYPE", SubscriptionType.SUBSCRIBE.value)
        SubscriptionType.fromValue(typeString!!)
    }
    /**
     * Read again from the arguments on each access; it is null when newInstance was given no key.
     */
    private val highlightedFeatureKey: String?
        get() = requireArguments().getString("ARG_HIGHLIGHTED_FEATURE_KEY")

    private fun bindViews() {
        binding.setViewModel(viewModel)
        // Puts the features view into this layout's container and passes it the highlighted key.
        featuresFragmentManager.showFeatures(binding.featuresContainer.id, highlightedFeatureKey)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Done in onCreate rather than onViewCreated, so the load is not repeated each time the
        // view is rebuilt from the back stack.
        viewModel.loadProducts()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
    }

    override fun onStoreEvent(event: StoreViewModel.Event) {
        when (event) {
            is StoreViewModel.Event.PurchaseSucceeded -> {
                // Subscribe and renew both finish through onPurchased. A trial instead shows the
                // event's title and message in the subscription container, and any other type
                // ignores the success.
                when (subscriptionType) {
                    SubscriptionType.SUBSCRIBE, SubscriptionType.RENEW -> onPurchased(event.purchase)
                    SubscriptionType.TRIAL -> {
                        featuresFragmentManager.showTrialStarted(R.id.subscription_container, event.title, event.message)
                    }
                    else -> {}
                }
            }
            else -> handleEvent(event)
        }
    }
}
