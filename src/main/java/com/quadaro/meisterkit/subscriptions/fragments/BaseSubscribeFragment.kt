/*
 * Drives in-app purchases for subscription screens. While the fragment is started, it registers
 * itself as the `StoreViewModel`'s observer and reloads prices. While its view is started, it
 * forwards store events to `onStoreEvent`. A purchase request turns a package type into a product
 * identifier, then either upgrades an existing purchase or starts a new one. Store callbacks and
 * back presses are passed to the host activity's `PurchaseView`.
 */
package com.quadaro.meisterkit.subscriptions.fragments

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.quadaro.meisterkit.topmindkit.storemind.model.ProductIdentifier
import com.quadaro.meisterkit.topmindkit.storemind.viewmodel.StoreListener
import com.quadaro.meisterkit.topmindkit.storemind.viewmodel.StoreViewModel
import com.quadaro.meisterkit.viewModel.createViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.subscription2.PurchaseView
import app.support.PurchaseManager

/**
 * Base class for fragments of the subscription flow that start purchases.
 *
 * @param layoutResId layout resource inflated for the fragment
 */
abstract class BaseSubscribeFragment<V : ViewDataBinding>(@LayoutRes private val layoutResId: Int) :
    BaseFragment<V>(layoutResId = layoutResId),
    StoreListener {

    /** Scoped ViewModel which handles the in-app purchase flow. */
    val storeViewModel by createViewModel<StoreViewModel>()
    /**
     * The host activity must implement PurchaseView; otherwise the cast throws on
     * first use, not at attach.
     */
    val subscribeListener by lazy { requireActivity() as PurchaseView }

    /**
     * Store callbacks reach this fragment only between `onStart` and `onStop`, since the observer
     * is attached here and detached there.
     */
    @CallSuper
    override fun onStart() {
        super.onStart()
        storeViewModel.attachObserver(this)
        storeViewModel.reloadPriceState()
    }
    @CallSuper
    override fun onStop() {
        // Detached before `super.onStop`, so no callback arrives while the fragment is stopping.
        storeViewModel.detachObserver()
        super.onStop()
    }
    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeEvents()
        registerBackCallback()
    }

    /**
     * Maps four store actions to host-activity calls and ignores any other action; nothing in this
     * class calls it.
     */
    fun handleEvent(event: StoreViewModel.ViewAction) {
        when (event) {
            StoreViewModel.ViewAction.OpenPrivacyPolicy -> subscribeListener.showPurchaseSuccess()
            StoreViewModel.ViewAction.OpenTermsAndConditions -> subscribeListener.showChurnSurvey()
            StoreViewModel.ViewAction.Close -> subscribeListener.dismiss()
            StoreViewModel.ViewAction.FindOutMore -> subscribeListener.showProgress()
            else -> Unit
        }
    }

    /**
     * Receives every store event collected in `observeEvents`.
     */
    abstract fun onStoreEvent(event: StoreViewModel.ViewAction)

    override fun onSuccess() {
        subscribeListener.hideProgress()
    }

    /**
     * After a cancelled purchase, prices are loaded again.
     */
    override fun onCancel() {
        storeViewModel.reloadPriceState()
    }

    override fun onError(errorMessage: String) {
        subscribeListener.showError(errorMessage)
    }

    /**
     * Forwards the events of the StoreVM to [onStoreEvent] while the view is started.
     */
    fun observeEvents() {
        // Uses `viewLifecycleOwner`, so it must run after the view exists, as in `onViewCreated`;
        // collection is cancelled when the view is destroyed.
        storeViewModel.eventFlow
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { onStoreEvent(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * The identifiers come from the current plan; a null identifier makes `purchaseProduct` return
     * without doing anything.
     */
    fun purchasePackage(packageType: StoreViewModel.PackageType) {
        purchaseProduct(
            when (packageType) {
                StoreViewModel.PackageType.MONTHLY -> storeViewModel.subscription.plan.productIdentifiers.monthly
                StoreViewModel.PackageType.YEARLY -> storeViewModel.subscription.plan.productIdentifiers.yearly
            }
        )
    }

    fun purchaseProduct(identifier: ProductIdentifier?) {
        // A null identifier returns before tracking, so no package-selected event is recorded.
        identifier ?: return

        // Only the first stored purchase is checked; the upgrade path is taken only when its
        // product id matches one of the known identifiers.
        val purchase = storeViewModel.storeCoordinator.purchaseRepository.purchases.firstOrNull()
        val productId = PurchaseManager.current.productIdentifiers.firstOrNull { it.productId == purchase?.productId }
        // Tracked once per valid request, before either an upgrade or a new purchase begins.
        storeViewModel.trackPackageSelected()
        if (productId != null) {
            storeViewModel.upgrade(productId, identifier, requireActivity())
        } else {
            storeViewModel.purchase(identifier, requireActivity())
        }
    }

    fun registerBackCallback() {
        // Enabled from the start and bound to the view lifecycle, so each back press while the
        // view exists dismisses through the host instead of popping the back stack.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = subscribeListener.dismiss()
        })
    }

    companion object
}
