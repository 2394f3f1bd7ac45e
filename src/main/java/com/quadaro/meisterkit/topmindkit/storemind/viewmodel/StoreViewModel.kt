/*
 * Drives a subscription store screen: it builds price text from the coordinator's product list and
 * the plan's identifiers, turns button clicks into ViewAction events plus tracking events, and
 * starts purchases or upgrades through StoreCoordinator. attachObserver registers this model with
 * the coordinator, and the coordinator's onError, onFailure and onResult callbacks are passed on
 * to the attached observer as onSuccess, onError or onCancel. Two flags gate the flow: connecting
 * blocks purchases and keeps the price state at Loading, and purchasing marks the instance that
 * started the current purchase. The selected package starts from the renewal plan's duration and
 * changes through selectPackage.
 */
package com.quadaro.meisterkit.topmindkit.storemind.viewmodel

import android.app.Activity
import androidx.lifecycle.viewModelScope
import com.quadaro.core.MeisterProduct
import com.quadaro.meisterkit.subscriptions.SubscriptionType
import com.quadaro.meisterkit.subscriptions.model.Subscription
import com.quadaro.meisterkit.subscriptions.model.getIdentifierBy
import com.quadaro.meisterkit.topmindkit.storemind.StoreCoordinator
import com.quadaro.meisterkit.topmindkit.storemind.StoreListener
import com.quadaro.meisterkit.topmindkit.storemind.viewmodel.StoreListener as StoreObserver
import com.quadaro.meisterkit.topmindkit.storemind.model.Product
import com.quadaro.meisterkit.topmindkit.storemind.model.ProductIdentifier
import com.quadaro.meisterkit.topmindkit.storemind.model.Purchase
import com.quadaro.meisterkit.topmindkit.storemind.model.StoreError
import com.quadaro.meisterkit.topmindkit.storemind.model.StoreException
import com.quadaro.meisterkit.tracking.Event
import com.quadaro.meisterkit.viewModel.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import resources.MeisterStrings
import app.subscription2.subscriptionEventName
import app.support.ResourceProvider
import tracking.TaskScheduler
import kotlin.math.floor

class StoreViewModel(
    val subscription: Subscription,
    val storeCoordinator: StoreCoordinator,
    private val subscriptionType: SubscriptionType,
    private val resourceHelper: ResourceProvider,
    private val meisterProduct: MeisterProduct
) : BaseViewModel<StoreViewModel.ViewAction>(), StoreListener {
    /**
     * UI listener, null until attachObserver and again after detachObserver; every call on it uses
     * ?. so it is skipped while null.
     */
    private var observer: StoreObserver? = null
    /**
     * True when attachObserver found the coordinator busy; while true, purchase and upgrade do
     * nothing and reloadPriceState shows only Loading.
     */
    private var connecting: Boolean = false
    /**
     * Set just before startPurchase or changeSubscription and cleared only by onResult; while set,
     * further purchase and upgrade calls are ignored.
     */
    private var purchasing: Boolean = false
    private val _viewState: MutableStateFlow<ViewState> = MutableStateFlow(ViewState.Loading)
    val viewState: StateFlow<ViewState> = _viewState.asStateFlow()

    /**
     * Relies on subscription, a constructor property, already being assigned when this initializer
     * runs.
     */
    private val _selectedPackage: MutableStateFlow<PackageType> = MutableStateFlow(resolvePackageType())
    val selectedPackage: StateFlow<PackageType> = _selectedPackage

    enum class PackageType {
        MONTHLY,
        YEARLY;

        companion object {
            /**
             * Only a duration of exactly 1 gives MONTHLY; 12, 3 or 0 all give YEARLY.
             */
            fun fromDurationInMonths(renewalDurationInMonths: Int): PackageType {
                return if (renewalDurationInMonths == 1) MONTHLY else YEARLY
            }
        }
    }

    /**
     * The toString overrides give fixed names, and some differ from the type name, e.g. Subscribe
     * prints as "OnClickSubscribe(...)" and FindOutMore as "OnClickFindOutMore".
     */
    sealed interface ViewAction {
        data object Close : ViewAction {
            override fun toString(): String = "Close"
        }

        data class Subscribe(
            val identifier: ProductIdentifier,
            val packageType: PackageType,
            val type: SubscriptionType
        ) : ViewAction {
            override fun toString(): String =
                "OnClickSubscribe(identifier=$identifier, packageType=$packageType, type=$type)"
        }

        data object FindOutMore : ViewAction {
            override fun toString(): String = "OnClickFindOutMore"
        }

        data object OpenTermsAndConditions : ViewAction {
            override fun toString(): String = "OpenTermsAndConditions"
        }

        data object OpenPrivacyPolicy : ViewAction {
            override fun toString(): String = "OpenPrivacyPolicy"
        }
    }

    sealed interface ViewState {
        val description: String
        val isLoading: Boolean
        val yearlyPrice: String
        val monthlyPrice: String
        val showWebUpgrade: Boolean
        val savePercentage: String
        val isTrial: Boolean

        /**
         * Fills every field with an empty string or false, so the UI reads the same properties in
         * both states.
         */
        data object Loading : ViewState {
            override val description: String = ""
            override val isLoading: Boolean = true
            override val yearlyPrice: String = ""
            override val monthlyPrice: String = ""
            override val showWebUpgrade: Boolean = false
            override val savePercentage: String = ""
            override val isTrial: Boolean = false

            override fun toString(): String = "Loading"
        }

        data class PricesVisual(
            override val monthlyPrice: String,
            override val yearlyPrice: String,
            override val description: String,
            override val savePercentage: String,
            override val showWebUpgrade: Boolean,
            override val isTrial: Boolean
        ) : ViewState {
            /**
             * Declared in the body, so it is left out of the data class's equals, hashCode, copy
             * and toString; the shown code never sets it, so it stays false.
             */
            override var isLoading: Boolean = false
                private set
        }
    }

    /**
     * Returns the coordinator's trial day count for the plan's identifier of the given package,
     * which becomes the first argument of the call-to-action strings.
     */
    private fun getPackageProductId(packageType: StoreViewModel.PackageType): Int =
        storeCoordinator.getTrialDays(subscription.getIdentifierBy(packageType))

    /**
     * Falls back to MONTHLY when there is no renewal identifier or it has no duration; a 12-month
     * renewal gives YEARLY.
     */
    private fun resolvePackageType(): PackageType {
        return subscription.renewProductIdentifier?.renewalDurationInMonths
            ?.let { PackageType.fromDurationInMonths(it) } ?: PackageType.MONTHLY
    }

    /**
     * Returns the save text with "--%" when either plan identifier or its loaded product is
     * missing. Example: monthly 10,000,000 micros over 1 month is 10,000,000 per month; yearly
     * 96,000,000 over 12 is 8,000,000; (10,000,000 − 8,000,000) / 10,000,000 × 100 = 20, giving
     * "20%".
     */
    private fun getSavePercentage(): String {
        val subscriptions = storeCoordinator.getProducts()
        val defaultTitle = resourceHelper.getFormattedString(MeisterStrings.IAP_SAVE_FORMAT, "--%")

        return subscription.plan.productIdentifiers.let { identifiers ->
            val monthlyProductIdentifier = identifiers.monthly ?: return defaultTitle
            val yearlyProductIdentifier = identifiers.yearly ?: return defaultTitle

            val monthlyProduct = subscriptions.find { product ->
                product.productId == monthlyProductIdentifier.productId
            }

            val yearlyProduct = subscriptions.find { product ->
                product.productId == yearlyProductIdentifier.productId
            }

            if (monthlyProduct == null || yearlyProduct == null) {
                return defaultTitle
            } else {
                // Per-month prices of both plans, compared as a rounded-down percentage
                val monthlyApprox = monthlyProduct.priceAmountMicros.toDouble() /
                    (monthlyProductIdentifier.renewalDurationInMonths ?: 1)
                val yearlyApprox = yearlyProduct.priceAmountMicros.toDouble() /
                    (yearlyProductIdentifier.renewalDurationInMonths ?: 12)

                // floor rounds toward negative infinity, so 19.6 becomes 19 and −0.4 becomes −1.
                val sum = floor((monthlyApprox - yearlyApprox) / monthlyApprox * 100.0)

                // The one-element array is spread into the vararg format arguments.
                val formattedPercentage = arrayOf("${sum.toInt()}%")
                resourceHelper.getFormattedString(MeisterStrings.IAP_SAVE_FORMAT, *formattedPercentage)
            }
        }
    }

    /**
     * Price string of the first loaded product with the same productId, or null when the products
     * are not loaded or none matches.
     */
    private fun getProductPrice(productIdentifier: ProductIdentifier): String? {
        val subscriptions = storeCoordinator.getProducts()

        return subscriptions.find { product ->
            product.productId == productIdentifier.productId
        }?.price
    }

    /**
     * Chooses by subscription.type, while the tracking methods choose by the subscriptionType
     * constructor argument.
     */
    fun getPlanTitle(): String {
        return when (subscription.type) {
            SubscriptionType.TRIAL -> resourceHelper.getString(MeisterStrings.IAP_TRIAL_PRO_TASK)
            SubscriptionType.RENEW -> resourceHelper.getString(MeisterStrings.IAP_ACCOUNT_RENEW_SUBHEADING)
            else -> resourceHelper.getFormattedString(MeisterStrings.IAP_STORE_HEADLINE, subscription.plan.translatedName)
        }
    }

    /**
     * For SUBSCRIBE, MeisterTask passes "real-team" or "team-of-one" depending on showWebUpgrade,
     * while MindMeister passes null.
     */
    fun trackSubscribeClick() {
        val packageName = subscription.plan.name.lowercase()
        val conversionPoint = subscription.conversionPoint
        when (subscriptionType) {
            SubscriptionType.TRIAL -> TaskScheduler.schedule(
                Event.IapTrial()
            )
            SubscriptionType.RENEW -> TaskScheduler.schedule(
                Event.IapRenew(
                    packageName,
                    conversionPoint
                )
            )
            SubscriptionType.SUBSCRIBE -> TaskScheduler.schedule(
                when (meisterProduct) {
                    MeisterProduct.MeisterTask -> Event.IapSubscribe(
                        packageName,
                        conversionPoint,
                        if (subscription.showWebUpgrade) {
                            "real-team"
                        } else {
                            "team-of-one"
                        }
                    )
                    MeisterProduct.MindMeister -> Event.IapSubscribe(
                        packageName,
                        conversionPoint,
                        null
                    )
                }
            )
        }
    }

    /**
     * False for a StoreException whose error is RESULT_USER_CANCELED or whose activityResultCode
     * is 0; any other Throwable, including non-store exceptions, is reportable.
     */
    fun isErrorReportable(exception: Throwable): Boolean {
        return !(
            ((exception as? StoreException)?.storeError == StoreError.RESULT_USER_CANCELED) ||
                ((exception as? StoreException)?.activityResultCode == 0)
            )
    }

    /**
     * Notifies the observer first, then tracks the purchase, then stores the trial start time,
     * which happens only for TRIAL.
     */
    fun onPurchaseSuccess() {
        observer?.onSuccess()
        trackPurchaseStarted()
        saveTrialStart()
    }

    private fun showError(errorMessage: String?) {
        observer?.onError(errorMessage.orEmpty())
    }

    private fun hideLoading() {
        observer?.onCancel()
    }

    /**
     * Schedules the bounce event for the current type before emitting Close.
     */
    fun onCloseClicked() {
        when (subscriptionType) {
            SubscriptionType.TRIAL -> TaskScheduler.schedule(Event.IapTrialBounce())
            SubscriptionType.RENEW -> TaskScheduler.schedule(Event.IapRenewBounce())
            SubscriptionType.SUBSCRIBE -> TaskScheduler.schedule(Event.IapBounce())
        }
        emitEvent { ViewAction.Close }
    }

    fun onFindOutMoreClicked() {
        emitEvent { ViewAction.FindOutMore }
    }

    fun onPrivacyPolicyClicked() {
        trackScreenViewed()
        emitEvent { ViewAction.OpenPrivacyPolicy }
    }

    fun onTermsClicked() {
        trackTermsClicked()
        emitEvent { ViewAction.OpenTermsAndConditions }
    }

    /**
     * Does nothing when the plan has no identifier for the selected package; the free-trial event
     * is scheduled only for TRIAL.
     */
    fun onSubscribeClicked() {
        subscription.getIdentifierBy(_selectedPackage.value)?.let {
            emitEvent { ViewAction.Subscribe(it, _selectedPackage.value, subscriptionType) }
            if (subscriptionType == SubscriptionType.TRIAL) {
                TaskScheduler.schedule(Event.IapTrialStartFreeTrial())
            }
        }
    }

    /**
     * Updates the selection and then calls the observer's onCancel; viewState is not rebuilt here,
     * so the description keeps the old package until reloadPriceState runs.
     */
    fun selectPackage(packageType: PackageType) {
        viewModelScope.launch {
            _selectedPackage.emit(packageType)
            hideLoading()
        }
    }

    /**
     * While connecting, only Loading is published. Otherwise a price missing from the product list
     * becomes an empty string, and the description uses the selected package's format with its
     * trial days and raw price.
     */
    fun reloadPriceState() {
        viewModelScope.launch {
            val identifiers = subscription.plan.productIdentifiers
            if (connecting) {
                _viewState.value = ViewState.Loading
            } else {
                val monthly2 =
                    identifiers.monthly?.let { getProductPrice(it) }
                val yearly2 =
                    identifiers.yearly?.let { getProductPrice(it) }

                val visual = ViewState.PricesVisual(
                    monthlyPrice = monthly2?.let { resourceHelper.getFormattedString(MeisterStrings.IAP_PRICE_MONTHLY_FORMAT, it) }
                        ?: "",
                    yearlyPrice = yearly2?.let { resourceHelper.getFormattedString(MeisterStrings.IAP_PRICE_YEARLY_FORMAT, it) }
                        ?: "",
                    description = when (_selectedPackage.value) {
                        PackageType.MONTHLY -> resourceHelper.getFormattedString(
                            MeisterStrings.IAP_CALL_TO_ACTION_MONTHLY_FORMAT,
                            getPackageProductId(PackageType.MONTHLY),
                            monthly2 ?: ""
                        )
                        PackageType.YEARLY -> resourceHelper.getFormattedString(
                            MeisterStrings.IAP_CALL_TO_ACTION_YEARLY_FORMAT,
                            getPackageProductId(PackageType.YEARLY),
                            yearly2 ?: ""
                        )
                    },
                    savePercentage = getSavePercentage(),
                    showWebUpgrade = subscription.showWebUpgrade,
                    isTrial = subscriptionType == SubscriptionType.TRIAL
                )
                _viewState.value = visual
            }
        }
    }

    /**
     * Stores the current wall-clock time in milliseconds, but only for TRIAL.
     */
    fun saveTrialStart() {
        if (subscriptionType == SubscriptionType.TRIAL) {
            storeCoordinator.purchaseRepository.saveTrialPurchaseTime(System.currentTimeMillis())
        }
    }

    /**
     * Schedules the privacy policy event; in this class it is called only from
     * onPrivacyPolicyClicked.
     */
    fun trackScreenViewed() {
        TaskScheduler.schedule(Event.OpenPrivacyPolicy(subscriptionType))
    }

    fun trackTermsClicked() {
        TaskScheduler.schedule(Event.OpenTermsOfUse(subscriptionType))
    }

    /**
     * TRIAL and RENEW report the selected package name, while SUBSCRIBE reports the plan name and
     * the type's event name.
     */
    fun trackPackageSelected() {
        val packageName = _selectedPackage.value.name.lowercase()
        val productName = subscription.plan.name.lowercase()
        when (subscriptionType) {
            SubscriptionType.TRIAL -> {
                TaskScheduler.schedule(Event.IapTrialPurchaseIntent(packageName))
            }
            SubscriptionType.RENEW -> {
                TaskScheduler.schedule(Event.IapRenewPurchaseIntent(packageName, productName))
            }
            SubscriptionType.SUBSCRIBE -> {
                TaskScheduler.schedule(
                    Event.IapPurchaseIntent(
                        productName,
                        subscriptionType.subscriptionEventName()
                    )
                )
            }
        }
    }

    private fun trackPurchaseStarted() {
        val packageName = _selectedPackage.value.name.lowercase()
        val productName = subscription.plan.name.lowercase()
        // This conversion point is the enum name, e.g. "SUBSCRIBE", unlike trackSubscribeClick,
        // which uses subscription.conversionPoint.
        val conversionPoint = subscriptionType.name
        when (subscriptionType) {
            SubscriptionType.TRIAL -> TaskScheduler.schedule(
                Event.IapTrialPurchase(_selectedPackage.value.name.lowercase())
            )
            SubscriptionType.RENEW -> TaskScheduler.schedule(
                Event.IapRenewPurchase(
                    productName,
                    packageName,
                    conversionPoint
                )
            )
            SubscriptionType.SUBSCRIBE -> TaskScheduler.schedule(
                Event.IapPurchase(
                    productName,
                    packageName,
                    conversionPoint
                )
            )
        }
    }

    /**
     * Once the observer is cleared, any later callbacks reach no UI.
     */
    fun detachObserver() {
        observer = null
        storeCoordinator.remove(this)
    }

    fun attachObserver(observer: StoreObserver) {
        this.observer = observer
        // Copies the coordinator's busy state at attach time. This class clears it only in
        // onError and onFailure.
        connecting = storeCoordinator.isBusy()
        // Registration comes after connecting is read, so the flag holds the busy state at the
        // moment callbacks start arriving.
        storeCoordinator.add(this)
    }

    /**
     * Clears connecting; a null exception only ends loading through onCancel, and any other
     * exception shows its localized message, or an empty string when that is null.
     */
    override fun onError(exception: Exception?) {
        connecting = false
        if (exception == null) {
            hideLoading()
        } else {
            showError(exception.localizedMessage)
        }
    }

    /**
     * Handled exactly like onError.
     */
    override fun onFailure(exception: Exception?) {
        connecting = false
        if (exception == null) {
            hideLoading()
        } else {
            showError(exception.localizedMessage)
        }
    }

    override fun onResult(result: Result<Product>) {
        // Every store model on the screen (the paywall's and the trial step's) hears the one
        // store; only the one whose purchase() or upgrade() started the flow reports its outcome,
        // so one refusal shows one error.
        if (!purchasing) return
        purchasing = false
        // getOrThrow rethrows a failed result, so both store failures and exceptions thrown inside
        // onPurchaseSuccess reach onFailure.
        runCatching {
            result.getOrThrow()
            onPurchaseSuccess()
        }.onFailure { exception ->
            if (isErrorReportable(exception)) {
                showError(exception.localizedMessage)
            }
            // Loading ends even after an error message has been shown.
            hideLoading()
        }
    }

    /**
     * Returns silently when the product is not in the loaded list; purchasing is set before the
     * store is called, so repeated taps are ignored until onResult arrives.
     */
    fun purchase(productIdentifier: ProductIdentifier, playStoreActivity: Activity) {
        if (!connecting && !purchasing) {
            val product = storeCoordinator.getProducts().firstOrNull {
                it.productId == productIdentifier.productId
            } ?: return
            purchasing = true
            hideLoading()
            storeCoordinator.startPurchase(product, playStoreActivity)
        }
    }

    fun upgrade(from: ProductIdentifier, to: ProductIdentifier, playStoreActivity: Activity) {
        if (!connecting && !purchasing) {
            // The source is looked up among existing purchases and the target among loaded
            // products; if either is missing, it returns without setting purchasing.
            val productFrom = storeCoordinator.purchaseRepository.purchases.find {
                it.productId == from.productId
            } ?: return
            val productTo = storeCoordinator.getProducts().firstOrNull {
                it.productId == to.productId
            } ?: return
            purchasing = true
            hideLoading()
            storeCoordinator.changeSubscription(productFrom, productTo, playStoreActivity)
        }
    }
}
