/*
 * Hosts subscription content in one fragment container, choosing what to show from the type and
 * feature key extras that start() puts on the launch intent. start() first resolves the
 * subscription through PurchaseManager and stores it as current. The PurchaseView callbacks open
 * web pages, show subscription info or forward errors, and dismiss may send a churn broadcast
 * before finishing.
 */
package com.quadaro.meisterkit.subscriptions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.quadaro.meisterkit.R
import com.quadaro.meisterkit.subscriptions.model.Subscription
import com.quadaro.meisterkit.topmindkit.storemind.StoreCoordinator
import com.quadaro.meisterkit.tracking.Event
import com.quadaro.meisterkit.utils.navigation.AppNavigator
import com.quadaro.meisterkit.utils.navigation.ErrorPresenter
import com.quadaro.meisterkit.viewModel.createViewModel
import app.databinding2.FrameBaseBinding
import app.ui.extensions.applyDialogStyle
import app.ui.extensions.applyInsetsMargins
import app.subscription2.ChurnViewModel
import app.subscription2.PurchaseView
import app.support.AccountEnvironment
import app.support.PurchaseManager
import tracking.trackEvent

/**
 * Presents the subscription options to the user.
 */
internal class SubscribeActivity : AppCompatActivity(), PurchaseView {
    /**
     * The first access, in onCreate, sets the activity content to frame_base through data binding.
     */
    val binding: FrameBaseBinding by lazy { createBinding(activity = this) }
    /**
     * Defaults to SUBSCRIBE and is overwritten in onCreate from the EXTRA_TYPE extra.
     */
    var subscriptionType = SubscriptionType.SUBSCRIBE
    val viewModel: ChurnViewModel by createViewModel()
    private val navigator: AppNavigator by lazy { createNavigator(this) }
    val errorNavigator: ErrorPresenter by lazy { createErrorNavigator(this) }
    private val storeCoordinator by lazy { provideStoreCoordinator() }

    /**
     * Records a WebUpgrade event, then opens the webpage_url string resource through the
     * navigator.
     */
    override fun showProgress() {
        trackEvent(Event.WebUpgrade())
        showRestoreError()
    }

    override fun hideProgress() {
        navigator.showSubscriptionInfo(R.id.fragment_container)
    }

    override fun showError(errorMessage: String) {
        errorNavigator.showIapError(errorMessage)
    }

    /**
     * Opens the web_privacy_policy URL through showOfflineError.
     */
    override fun showPurchaseSuccess() {
        showOfflineError()
    }

    /**
     * Opens the web_terms_of_service URL through showGenericError.
     */
    override fun showChurnSurvey() {
        showGenericError()
    }

    /**
     * Sends a local broadcast, with the event name as its action, only when the view model asks
     * for a churn survey and supplies a name; the activity finishes either way.
     */
    override fun dismiss() {
        if (viewModel.shouldShowChurnSurvey()) {
            val churnEventName = viewModel.getChurnEventName()
            if (churnEventName != null) {
                val broadcastManager = LocalBroadcastManager.getInstance(this)
                val intent =
                    Intent()
                        .setAction(churnEventName)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                broadcastManager.sendBroadcast(intent)
            }
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the window insets to the activity content.
        val rootView = binding.root
        // Reading binding here sets the content view, so the layout exists before a fragment is
        // placed in fragment_container.
        applyInsetsMargins(rootView)
        // A missing extras bundle or key yields SUBSCRIBE, and unknown strings also map to
        // SUBSCRIBE inside fromValue.
        val type = intent.extras?.getString(EXTRA_TYPE)?.let {
            SubscriptionType.fromValue(it)
        } ?: SubscriptionType.SUBSCRIBE
        subscriptionType = type
        navigator.showSubscriptionFeature(R.id.fragment_container, subscriptionType, featureKey)

        applyDialogStyle()
        // Connects only when not already connected, so a recreated activity does not reconnect a
        // live coordinator.
        if (!storeCoordinator.isConnected) {
            storeCoordinator.connect()
        }
    }

    /**
     * Read from the intent on each access, and null when no extra was set.
     */
    val featureKey: String? get() = intent.extras?.getString(EXTRA_FEATURE_KEY)

    fun showOfflineError(){
        val url = this.getString(R.string.web_privacy_policy)

        navigator.openUrl(url)
    }

    fun showGenericError() {
        val url = this.getString(R.string.web_terms_of_service)

        navigator.openUrl(url)
    }

    fun showRestoreError() {
        val url = this.getString(R.string.webpage_url)

        navigator.openUrl(url)
    }

    companion object {
        private const val EXTRA_FEATURE_KEY = "EXTRA_FEATURE_KEY"
        private const val EXTRA_TYPE = "EXTRA_TYPE"

        fun start(context: Context, subscription: Subscription) {
            // Returns without launching when the repository cannot resolve the subscription;
            // otherwise the resolved one becomes the shared current subscription before the
            // activity starts.
            val resolvedSubscription =
                PurchaseManager.current.subscriptionRepository.resolve(subscription) ?: return
            PurchaseManager.current.subscription = resolvedSubscription
            // A null type or feature key is put as a null extra, which onCreate reads back as
            // SUBSCRIBE and a null featureKey.
            context.startActivity(
                Intent(context, SubscribeActivity::class.java)
                    .putExtra(EXTRA_FEATURE_KEY, subscription.conversionFeature?.key)
                    .putExtra(EXTRA_TYPE, resolvedSubscription.type?.value)
            )
        }

        fun createBinding(activity: SubscribeActivity): FrameBaseBinding {
            return DataBindingUtil.setContentView(activity, R.layout.frame_base)
        }

        fun createErrorNavigator(activity: SubscribeActivity): ErrorPresenter {
            // The lambda gives the presenter this activity as its FragmentActivity owner.
            return AccountEnvironment.current.errorPresenter { toErrorOwner(activity) }
        }

        fun toErrorOwner(activity: SubscribeActivity): FragmentActivity = activity

        fun createNavigator(activity: SubscribeActivity): AppNavigator {
            return AccountEnvironment.current.appNavigator { toNavigatorOwner(activity) }
        }

        fun toNavigatorOwner(activity: SubscribeActivity): FragmentActivity = activity

        private fun provideStoreCoordinator(): StoreCoordinator {
            return PurchaseManager.current.storeCoordinator
        }
    }
}
