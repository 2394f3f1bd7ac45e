/*
 * Runs the app's purchase flow on top of a StoreClient, one operation at a time, and reports
 * outcomes to registered StoreListener objects. A shared busy flag gates connect, fetchProducts,
 * purchase launches and verification retries. Each of these sets the flag, and it is cleared by
 * the notify helpers, by the disconnect callback, or directly for retries. connect must succeed
 * before products can be fetched or billing launched, because those return silently while not
 * connected. Each successful connect and each completed purchase ends in processPendingPurchases,
 * which verifies, acknowledges and saves the store's purchase list.
 */
package com.quadaro.meisterkit.topmindkit.storemind

import android.app.Activity
import app.logging2.Logger2
import app.subscription2.PurchaseHistory
import com.quadaro.meisterkit.topmindkit.storemind.model.Product
import com.quadaro.meisterkit.topmindkit.storemind.model.ProductIdentifier
import com.quadaro.meisterkit.topmindkit.storemind.model.ProductType
import com.quadaro.meisterkit.topmindkit.storemind.model.Purchase
import com.quadaro.meisterkit.topmindkit.storemind.model.StoreException
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import observer.ObserverSet

class StoreCoordinator(
    private val storeClient: StoreClient,
    val purchaseVerifier: PurchaseVerifier,
    val purchaseRepository: PurchaseHistory,
    val accountIdProvider: AccountIdProvider,
    val logger: Logger2
) : ObserverSet<StoreListener> {

    override val observers: MutableSet<StoreListener> = mutableSetOf()

    /**
     * Set true only after checkFeatures succeeds, not when startConnection alone reports success;
     * cleared by disconnect and by the client's disconnect callback.
     */
    var connected = false
    /**
     * Copied from the second checkFeatures flag on each successful connect.
     */
    var hasActiveSubscription = false
    /**
     * While true, the entry points return without starting anything, so at most one callback chain
     * runs at a time.
     */
    var busy = false
    /**
     * Replaced wholesale by the last successful fetchProducts; getTrialDays looks trial lengths up
     * here.
     */
    private var products = emptyList<Product>()

    val isConnected: Boolean
        get() = connected

    fun startPurchase(product: Product, playStoreActivity: Activity) {
        // A null current purchase makes launchBilling open a new purchase flow.
        launchBilling(null, product, playStoreActivity)
    }

    fun changeSubscription(
        from: Purchase,
        to: Product,
        playStoreActivity: Activity
    ) {
        // Passing from as the current purchase makes launchBilling choose launchSubscriptionChange
        // instead of launchPurchaseFlow.
        launchBilling(from, to, playStoreActivity)
    }

    fun isBusy(): Boolean = busy

    fun getProducts(): List<Product> = products

    fun connect() {
        // When already connected, this does not reconnect. It leaves busy as it is and reports
        // onFailure(null).
        if (isConnected) {
            observers.toList().forEach { it.onFailure(null) }
            return
        }
        // A connect already in progress is ignored with no listener call.
        if (isBusy()) return

        busy = true

        val handleFailure: (Exception) -> Unit = { exception ->
            logError(exception)
            notifyFailure(exception)
        }

        // Only sub is used. Pending purchases are settled before listeners are told anything: they
        // get onFailure with the exception, or onFailure(null) when processing succeeds.
        val handleFeatures: (Boolean, Boolean, Boolean) -> Unit = { sv2, sub, unsub ->
            connected = true
            hasActiveSubscription = sub
            processPendingPurchases { exception ->
                exception?.also(handleFailure) ?: notifyFailure(null)
            }
        }

        // A startConnection error skips the feature check and goes straight to handleFailure,
        // which also clears busy through notifyFailure.
        val handleConnect: (StoreException?) -> Unit = { exception ->
            if (exception == null) {
                storeClient.checkFeatures(handleFeatures, handleFailure)
            } else {
                handleFailure(exception)
            }
        }

        // Clearing busy here stops a dropped connection from leaving busy set, which would make
        // every later connect return early.
        val handleDisconnect: () -> Unit = {
            connected = false
            busy = false
        }

        storeClient.startConnection(handleConnect, handleDisconnect)
    }

    fun disconnect() {
        connected = false
        storeClient.endConnection()
        // busy is cleared only if the client no longer reports ready; otherwise it stays set until
        // handleDisconnect or a notify helper clears it.
        if (!storeClient.isReady()) busy = false
    }

    fun addListener(listener: StoreListener) {
        add(listener)
    }

    fun removeListener(listener: StoreListener) {
        remove(listener)
    }

    fun retryPendingVerification() {
        if (!isConnected || isBusy()) return

        busy = true
        // Unlike the other entry points, this clears busy itself and only logs errors, so
        // listeners hear nothing either way.
        processPendingPurchases {
            busy = false
            it?.also(::logError)
        }
    }

    fun fetchProducts(type: ProductType, productIdentifiers: List<ProductIdentifier>) {
        if (!isConnected) return
        if (isBusy()) return

        busy = true

        // Success is reported as onError(null); listeners read the new list through getProducts.
        val handleSuccess: (List<Product>) -> Unit = {
            products = it
            notifyError(null)
        }

        val handleFailure: (StoreException) -> Unit = {
            logError(it)
            notifyError(it)
        }

        storeClient.queryProductDetails(type, productIdentifiers, handleSuccess, handleFailure)
    }

    private fun launchBilling(current: Purchase?, product: Product, payStoreActivity: Activity) {
        if (!isConnected) return
        if (isBusy()) return

        busy = true

        // Runs after processPendingPurchases finishes following a store purchase, so
        // Result.success(product) means the follow-up processing completed as well.
        val completeLaunchSuccess: (Exception?) -> Unit = {
            notifyResult(if (it == null) Result.success(product) else Result.failure(it))
        }

        // The store's purchase list is ignored; processPendingPurchases queries purchases afresh.
        val handlePurchaseSuccess: (List<Purchase>) -> Unit = {
            processPendingPurchases(completeLaunchSuccess)
        }

        val handlePurchaseFailure: (StoreException) -> Unit = {
            logError(it)
            notifyResult(Result.failure(it))
        }

        // The account id is fetched on every launch and passed to whichever flow is chosen.
        val accountId = accountIdProvider.getAccountId()

        if (current == null) {
            storeClient.launchPurchaseFlow(
                product,
                accountId,
                payStoreActivity,
                handlePurchaseSuccess,
                handlePurchaseFailure
            )
        } else {
            storeClient.launchSubscriptionChange(
                current,
                product,
                accountId,
                payStoreActivity,
                handlePurchaseSuccess,
                handlePurchaseFailure
            )
        }
    }

    /**
     * Queries the store's purchases and ends every path in a single call to result. With no
     * unacknowledged PURCHASED entries, the list is saved as is. Otherwise those entries are
     * verified, the verified ones are acknowledged, and the purchase list is queried again and
     * saved. It never touches busy, so callers must clear it inside result. Example: A is
     * PURCHASED and unacknowledged, B is PURCHASED and acknowledged; only A goes to verify, and if
     * verify returns (A,false), acknowledgePurchases gets an empty list.
     */
    private fun processPendingPurchases(result: (Exception?) -> Unit) {

        val handleFailure: (Exception) -> Unit = {
            logError(it)
            result.invoke(it)
        }

        // An acknowledgement failure still refreshes the saved purchases and then reports the
        // acknowledgement exception, unless the refresh query itself fails, in which case that
        // query's exception is reported instead.
        val handleFailureAndUpdate: (Exception) -> Unit = { exception ->
            storeClient.queryPurchases(
                {
                    purchaseRepository.savePurchases(it)
                    handleFailure(exception)
                },
                handleFailure
            )
        }

        // The acknowledged list passed in is unused; purchases are queried again so the saved copy
        // comes from the store after acknowledging.
        val handleSuccessWithoutCallingBackend: (List<Purchase>) -> Unit = {
            storeClient.queryPurchases(
                {
                    purchaseRepository.savePurchases(it)
                    result(null)
                },
                handleFailure
            )
        }

        val handleVerification: (List<Pair<Purchase, Boolean>>) -> Unit = {
            val purchasesToAcknowledge = it.getVerifiedPurchases().filterPendingPurchases()
            storeClient.acknowledgePurchases(
                purchasesToAcknowledge,
                handleSuccessWithoutCallingBackend,
                handleFailureAndUpdate
            )
        }

        val handleFailureWithCallingBackend: (Exception) -> Unit = {
            logError(it)
            result(it)
        }

        val handlePurchase: (List<Purchase>) -> Unit = { purchases ->
            val pendingPurchases = purchases.filterPendingPurchases()

            if (pendingPurchases.isEmpty()) {
                // Nothing needs verifying, so the whole queried list, including acknowledged and
                // non-PURCHASED entries, is saved and success is reported.
                purchaseRepository.savePurchases(purchases)
                result(null)
            } else {
                // A verifier failure is reported without saving anything.
                purchaseVerifier.verify(
                    pendingPurchases,
                    handleVerification,
                    handleFailureWithCallingBackend
                )
            }
        }

        val handleFailureWithReset: (Exception) -> Unit = {
            logError(it)
            result(it)
        }

        // A failure of this first query is reported without saving anything.
        storeClient.queryPurchases(handlePurchase, handleFailureWithReset)
    }

    /**
     * Example: [(A,true),(B,false)] becomes [A].
     */
    private fun List<Pair<Purchase, Boolean>>.getVerifiedPurchases() = this
        .filter { (_, verified) -> verified }
        .map { (purchase, _) -> purchase }

    /**
     * Keeps PURCHASED purchases that are not yet acknowledged; these are the ones still to verify
     * and acknowledge.
     */
    private fun List<Purchase>.filterPendingPurchases() = this.filter {
        it.purchaseState == Purchase.State.PURCHASED && !it.isAcknowledged
    }

    suspend fun getGooglePlayPurchaseProductId(): String? {
        // Wait for the client to be connected
        withContext(Dispatchers.IO) {
            // Polls every half second on the IO dispatcher and moves on as soon as no operation is
            // running or the client reports ready.
            while (isBusy() && !storeClient.isReady()) {
                delay(0.5.seconds)
            }
        }

        val completion = CompletableDeferred<String?>()

        // The callbacks complete the deferred, turning the callback API into this suspend result.
        // The first purchase whose state value is 1 supplies the id; a query failure or no match
        // yields null.
        storeClient.queryPurchases(
            onSuccess = { purchases ->
                val productId = purchases.firstOrNull { it.purchaseState.state == 1 }?.productId
                completion.complete(productId)
            },
            onFailure = { completion.complete(null) }
        )

        return completion.await()
    }

    fun buildSubscriptionUrl(packageName: String, productId: String): String {
        // Inserts productId and packageName as the sku and package query parameters.
        return "https://play.google.com/store/account/subscriptions?sku=$productId&package=$packageName"
    }

    fun getTrialDays(productIdentifier: ProductIdentifier?): Int {
        // The inner return exits getTrialDays directly. 14 is the fallback when the identifier is
        // null or no product from the last fetch matches its productId.
        return productIdentifier?.let {
            return products.find { product -> product.productId == it.productId }?.trialDays ?: 14
        } ?: 14
    }

    private fun logError(exception: Exception) {
        // StoreException instances whose storeError has shouldBeLogged false are dropped; any
        // other exception is logged.
        if (exception is StoreException && !exception.storeError.shouldBeLogged) return

        logger.logException(exception)
    }

    /**
     * Each notify helper clears busy before dispatching, so a listener can start the next
     * operation from its callback. Observers are copied first, so listeners may add or remove
     * themselves while being notified.
     */
    private fun notifyError(exception: Exception?) {
        busy = false
        observers.toList().forEach { it.onError(exception) }
    }

    private fun notifyResult(result: Result<Product>) {
        busy = false
        observers.toList().forEach { it.onResult(result) }
    }

    private fun notifyFailure(exception: Exception?) {
        busy = false
        observers.toList().forEach { it.onFailure(exception) }
    }
}
