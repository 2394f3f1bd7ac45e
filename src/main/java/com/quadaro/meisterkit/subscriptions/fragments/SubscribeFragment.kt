/*
 * Hosts the subscription screen, binds the shared store view model and embeds the feature
 * highlight list. It routes the store's subscribe events by the subscription type read from the
 * arguments. Each onCreate records a subscribe click. Once the view exists, bindViewModel attaches
 * the binding and places the highlight into the fragment container. Subscribe actions either
 * purchase a product or open the store screen, and every other store action goes to handleEvent.
 */
package com.quadaro.meisterkit.subscriptions.fragments

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.quadaro.meisterkit.subscriptions.SubscriptionType
import com.quadaro.meisterkit.topmindkit.storemind.viewmodel.StoreViewModel
import app.databinding2.SubscriptionBinding
import app.theme.LayoutRes
import app.theme.ViewIds

/**
 * Supports three different [SubscriptionType]s:
 *
 * 1. [SubscriptionType.SUBSCRIBE] and [SubscriptionType.RENEW]: a subscribe event purchases the selected product directly.
 * 2. [SubscriptionType.TRIAL]: a subscribe event opens the store screen for the selected package.
 *
 * **Arguments:**
 * * [SubscriptionType]
 * * Highlighted feature key
 */
class SubscribeFragment : BaseSubscribeFragment<SubscriptionBinding>(LayoutRes.subscribe) {

    val subscriptionType: SubscriptionType by lazy {
        val args = requireArguments()
        // Bundle.getString with a default also returns that default when the stored value is null
        // or not a String, so the !! below holds.
        val type = args.getString("ARG_TYPE", SubscriptionType.SUBSCRIBE.value)
        SubscriptionType.fromValue(type!!)
    }

    private val highlightedFeatureKey: String?
        get() {
            val args = requireArguments()
            return args.getString("ARG_HIGHLIGHTED_FEATURE_KEY")
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        storeViewModel.trackSubscribeClick()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViewModel()
    }

    fun bindViewModel() {
        val binding = requireBinding()

        binding.setViewModel(storeViewModel)
        navigationHelper.showFeatureHighlight(binding.fragmentContainer.id, highlightedFeatureKey)
    }

    override fun onStoreEvent(event: StoreViewModel.ViewAction) {
        when (event) {
            is StoreViewModel.ViewAction.Subscribe -> {
                when (subscriptionType) {
                    SubscriptionType.SUBSCRIBE, SubscriptionType.RENEW -> purchaseProduct(event.identifier)
                    SubscriptionType.TRIAL -> {
                        // The trial flow hands the event's package and type to the store screen
                        // instead of purchasing.
                        navigationHelper.showStore(ViewIds.store, event.packageType, event.type)
                    }
                }
            }
            else -> handleEvent(event)
        }
    }

    companion object {

        fun newInstance(type: SubscriptionType, highlightedFeatureKey: String?): SubscribeFragment {
            return SubscribeFragment().apply {
                this.arguments = bundleOf(
                    "ARG_TYPE" to type.value,
                    "ARG_HIGHLIGHTED_FEATURE_KEY" to highlightedFeatureKey
                )
            }
        }
    }
}
