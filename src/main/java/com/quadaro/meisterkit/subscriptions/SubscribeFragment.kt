/*
 * Subscription purchase screen. It builds a `SubscribePresenter` from the current plan's product
 * identifiers and the subscription history, and reports purchases, errors and link taps to the
 * host through `SubscribeListener`. The presenter exists only when a user is present; otherwise
 * the host finishes, and every later step that guards on the presenter does nothing. View state is
 * rebuilt on start and on each store update, while the presenter is attached only between
 * `onStart` and `onStop`. A tap either starts a new subscription or changes an existing one
 * matched from the first current purchase.
 */
package com.quadaro.meisterkit.subscriptions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.quadaro.meisterkit.subscriptions.model.SubscribeViewState
import com.quadaro.meisterkit.tracking.Event
import com.quadaro.meisterkit.topmindkit.storemind.model.ProductIdentifier
import databinding.FragmentSubscribeBinding
import logging.Logger
import presenter.SubscribePresenter
import presenter.SubscribeView
import res.R
import tracking.ProductTracker

class SubscribeFragment : Fragment(), SubscribeView {

    /**
     * Null until `onCreateView` inflates the layout.
     */
    private var binding: FragmentSubscribeBinding? = null

    /**
     * Shadows `Fragment.getActivity()`, which is why other methods call `super.getActivity()`
     * explicitly.
     */
    private var activity: Activity? = null
    /**
     * Null when the host does not implement `SubscribeListener`; listener callbacks are then
     * dropped.
     */
    private var listener: SubscribeListener? = null

    /**
     * Stays null when there is no user.
     */
    private var presenter: SubscribePresenter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        bindHost(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_subscribe, container, false)
        // With no user the host finishes, `setupUI` is skipped, and the inflated root is still
        // returned.
        if (currentSubscription().user != null) {
            presenter = SubscribePresenter(
                currentSubscription().plan.productIdentifiers.all,
                SubscriptionManager.shared.history()
            )
            setupUI()
        } else {
            super.getActivity()?.finish()
        }
        return binding?.root
    }

    override fun onStart() {
        super.onStart()
        // Renders once before attaching, so the screen is filled even if no store update arrives.
        updateViewState()
        presenter?.attach(this)
    }

    override fun onStop() {
        // Detached before stopping so the presenter cannot call back into a stopped fragment.
        presenter?.detach()
        super.onStop()
    }

    // Store Obligations

    override fun onPurchaseCompleted() {
        // Only the first purchase is considered. If there is no purchase or no loaded product with
        // its id, nothing is tracked and the listener is not told.
        val purchase = presenter?.storeCoordinator?.purchaseState()?.purchases()?.firstOrNull() ?: return
        val product = presenter?.storeCoordinator?.products()?.firstOrNull { it.productId == purchase.productId } ?: return
        ProductTracker.default.trackPurchase(product)
        // The activity type is always `SUBSCRIBE` here, even when the purchase came from a plan
        // change.
        Event.send(Event.PurchaseCompleted(subscribeActivityType = SubscribeActivityType.SUBSCRIBE, identifier = purchase.productId))
        listener?.onSubscriptionPurchased()
    }

    override fun onStoreUpdated() = updateViewState()

    override fun onPurchaseError(error: String?) {
        listener?.onPurchaseFailed(error)
    }

    private fun currentSubscription() = SubscriptionManager.shared.subscription()

    private fun bindHost(context: Context) {
        // Safe casts: a context that is not an `Activity` or a `SubscribeListener` leaves the
        // matching field null.
        activity = context as? Activity
        listener = context as? SubscribeListener
    }

    private fun setupUI() {
        // Either identifier may be null; `startPurchase` ignores null.
        binding?.monthlyButton?.onTouchUp = { startPurchase(currentSubscription().plan.productIdentifiers.monthly) }
        binding?.yearlyButton?.onTouchUp = { startPurchase(currentSubscription().plan.productIdentifiers.yearly) }
        binding?.privacyText?.setOnClickListener { onPrivacyClicked() }
        binding?.restoreText?.setOnClickListener { onRestoreClicked() }
        binding?.closeButton?.setOnClickListener { onCloseClicked() }

        // OR-ing in the underline flag keeps the view's other paint flags.
        binding?.privacyText?.let { it.paintFlags = it.paintFlags or Paint.UNDERLINE_TEXT_FLAG }
        binding?.restoreText?.let { it.paintFlags = it.paintFlags or Paint.UNDERLINE_TEXT_FLAG }
    }

    private fun updateViewState() {
        // Nothing is rendered before the presenter exists or while the fragment has no activity.
        val presenter = this.presenter ?: return
        val activity = super.getActivity() ?: return
        val viewState = SubscribeViewState(activity, presenter, currentSubscription())
        binding?.state = viewState
    }

    private fun startPurchase(identifier: ProductIdentifier?) {
        if (identifier == null) return
        val activity = activity ?: return
        val presenter = presenter ?: return
        // If the first purchase matches a subscribed identifier, it becomes `oldIdentifier`. For
        // example, owning the monthly plan and tapping yearly then goes through
        // `changeSubscription`.
        val purchase = presenter.storeCoordinator.purchaseState().purchases().firstOrNull()
        val subscribedProductIdentifiers = SubscriptionManager.shared.productIdentifiers()
        val oldIdentifier = purchase?.let { PurchaseMatcher.match(it, subscribedProductIdentifiers) }

        // Start tracking needs a loaded product with this SKU; the start event below is sent
        // regardless.
        presenter.storeCoordinator.products()
            .firstOrNull { it.productId == identifier.sku }
            ?.let { ProductTracker.default.trackStart(product = it) }
        Event.send(Event.PurchaseStarted(subscribeActivityType = SubscribeActivityType.SUBSCRIBE, identifier = identifier))

        if (oldIdentifier != null) {
            presenter.changeSubscription(old = oldIdentifier, new = identifier, activity = activity)
        } else {
            presenter.startSubscription(identifier = identifier, activity = activity)
        }
    }

    override fun openUrl(url: String) {
        try {
            // Any failure, such as no app for the URL, is logged instead of thrown.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            Logger.log(e.toString())
        }
    }

    // Actions

    private fun onPrivacyClicked() {
        // Each action only forwards to the listener and does nothing without one.
        listener?.onPrivacyRequested()
    }

    private fun onRestoreClicked() {
        listener?.onRestoreRequested()
    }

    private fun onCloseClicked() {
        listener?.onCloseRequested()
    }
}
