package com.quadaro.meisterkit.topmindkit.storemind

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.quadaro.meisterkit.topmindkit.storemind.model.Product
import com.quadaro.meisterkit.topmindkit.storemind.model.ProductFactory
import com.quadaro.meisterkit.topmindkit.storemind.model.ProductIdentifier
import com.quadaro.meisterkit.topmindkit.storemind.model.ProductType
import com.quadaro.meisterkit.topmindkit.storemind.model.Purchase
import com.quadaro.meisterkit.topmindkit.storemind.model.StoreError
import com.quadaro.meisterkit.topmindkit.storemind.model.StoreException
import app.support.sha256Hex
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.logging2.Logger2

/**
 * Client interacting with the Play Billing library.
 *
 * @param context Context to be used by the [BillingClient]
 */
@Suppress("DEPRECATION_ERROR")
internal class PlayStoreBillingClient(
    private val context: Context,
    private val productFactory: ProductFactory,
    private val logger: Logger2,
) : StoreClient, PurchasesUpdatedListener {

    private var pendingSuccessCallback: ((List<Purchase>) -> Unit)? = null
    private var pendingFailureCallback: ((StoreException) -> Unit)? = null

    private var billingClient: BillingClient? = null
    private var productDetailsById: Map<String, ProductDetails> = mapOf()

    /**
     * Closes the [BillingClient] connection.
     */
    fun close() {
        endConnection()
    }

    /**
     * Acknowledge purchases
     *
     * @param purchases Purchases to be acknowledged
     * @param onSuccess Called when purchases are acknowledged
     * @param onFailure Called when acknowledgement fails
     */
    override fun acknowledgePurchases(
        purchases: List<Purchase>,
        onSuccess: (List<Purchase>) -> Unit,
        onFailure: (StoreException) -> Unit,
    ) {
        // Acknowledge purchases are done sequentially running inside a coroutine.
        @Suppress("OPT_IN_USAGE")
        GlobalScope.launch(Dispatchers.Default) {
            var lastException: StoreException? = null
            for (purchase in purchases) {
                val params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                // Each acknowledgement is awaited before the next one starts. A failed one does
                // not stop the rest.
                val result = acknowledgePurchaseFixed(getOrCreateBillingClient(), params)
                if (result.responseCode != BillingResponseCode.OK) {
                    // Storing the last exception to be reported once every purchase has been tried
                    // to be acknowledged
                    lastException = StoreError.exception(result)
                }
            }
            // Results are delivered on the main thread.
            launch(Dispatchers.Main) {
                if (lastException == null) {
                    // No failures
                    onSuccess(purchases.map { purchase ->
                        purchase.copy(isAcknowledged = true)
                    })
                } else {
                    // Some failures, but inform only about the last one
                    onFailure(lastException)
                }
            }
        }
    }

    /**
     * Checks if client is ready.
     *
     * @return Flag indicating if billing client is ready
     */
    override fun isReady(): Boolean {
        // This returns false when no client exists yet, without creating one.
        return billingClient?.let { getOrCreateBillingClient().isReady } ?: false
    }

    /**
     * Starts a new connection to Google Play.
     */
    override fun startConnection(
        onConnected: (exception: StoreException?) -> Unit,
        onDisconnected: () -> Unit,
    ) = getOrCreateBillingClient().startConnection(ConnectionListener(onConnected, onDisconnected))

    /**
     * Queries purchases made on the Google Play.
     *
     * @param onSuccess Called with the queried purchases
     * @param onFailure Called when querying purchases fails
     */
    @Suppress("OPT_IN_USAGE")
    @OptIn(DelicateCoroutinesApi::class)
    override fun queryPurchases(
        onSuccess: (List<Purchase>) -> Unit,
        onFailure: (StoreException) -> Unit,
    ) {
        // In-app purchases and subscriptions are queried one after another inside a coroutine.
        @Suppress("OPT_IN_USAGE")
        GlobalScope.launch(Dispatchers.Default) {
            // The same builder is reused. The second setProductType overrides the first, so each
            // query asks for one type only.
            val builder = QueryPurchasesParams.newBuilder()
            val inappResult = getOrCreateBillingClient().queryPurchasesAsync(
                builder.setProductType(BillingClient.ProductType.INAPP).build())
            val subsResult = getOrCreateBillingClient().queryPurchasesAsync(
                builder.setProductType(BillingClient.ProductType.SUBS).build())
            launch(Dispatchers.Main) {
                // An in-app failure is reported before any subscription failure, and only one
                // failure is ever reported.
                if (inappResult.billingResult.responseCode != BillingResponseCode.OK) {
                    onFailure(StoreError.exception(inappResult.billingResult))
                } else if (subsResult.billingResult.responseCode != BillingResponseCode.OK) {
                    onFailure(StoreError.exception(subsResult.billingResult))
                } else {
                    val products = inappResult.purchasesList.map { Purchase(it) }
                    val subscriptions = subsResult.purchasesList.map { Purchase(it) }
                    // In-app purchases come first, followed by subscriptions.
                    onSuccess(products + subscriptions)
                }
            }
        }
    }

    /**
     * Queries products.
     *
     * @param type Type of the product to be queried
     * @param productIdentifiers List of product identifiers to be queried
     * @param onSuccess Called with the queried products
     * @param onFailure Called when querying products fails
     */
    override fun queryProductDetails(
        type: ProductType,
        productIdentifiers: List<ProductIdentifier>,
        onSuccess: (List<Product>) -> Unit,
        onFailure: (StoreException) -> Unit,
    ) {
        // Product type for Play Store
        val subType = when (type) {
            ProductType.ONE_TIME_PURCHASE -> BillingClient.ProductType.INAPP
            ProductType.SUBSCRIPTION -> BillingClient.ProductType.SUBS
        }

        // Define what products will be queried (Id and productType)
        val productParams = productIdentifiers.map { productId ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId.productId)
                .setProductType(subType)
                .build()
        }

        // Build query object
        val query = QueryProductDetailsParams.newBuilder()
            .setProductList(productParams)
            .build()

        // Product details are fetched off the main thread. Callbacks and the cache update run on
        // the main thread.
        @Suppress("OPT_IN_USAGE")
        GlobalScope.launch(Dispatchers.Default) {
            // Query products
            val querySkuDetailsResult = getOrCreateBillingClient().queryProductDetails(
                query)
            launch(Dispatchers.Main) {
                if (querySkuDetailsResult.billingResult.responseCode == BillingResponseCode.OK) {
                    // Play Store did return products
                    val mutableProductDetailsById = mutableMapOf<String, ProductDetails>()
                    val products = querySkuDetailsResult
                        .productDetailsList
                        .orEmpty()
                        .map {
                            // If any details cannot be turned into a Product, the whole query
                            // fails. onFailure is called once, onSuccess is not called, and
                            // productDetailsById keeps its previous value.
                            productFactory
                                .from(it)
                                ?.also { _ ->
                                    // This is needed to launch the billing flow
                                    mutableProductDetailsById[it.productId] = it
                                }
                            ?: run {
                                onFailure(StoreException(IllegalStateException("Unknown product: $it")))
                                return@launch
                            }
                        }
                    // The map is replaced, not merged, so only products from the latest successful
                    // query can be bought. For example, querying subscriptions and then one-time
                    // products leaves only the one-time products purchasable.
                    productDetailsById = mutableProductDetailsById
                    onSuccess(products)
                } else {
                    // Query failed
                    onFailure(StoreError.exception(querySkuDetailsResult.billingResult))
                }
            }
        }
    }

    /**
     * Starts the purchase flow for a given product.
     *
     * @param product Product to be purchased
     * @param accountId Optional account identifier that can be used for fraudulent detection
     * @param playStoreActivity Google Play store Activity, mainly for launching the purchase popup
     * @param onSuccess Called when the purchase succeeds
     * @param onFailure Called when the store fails to start the purchase flow or the purchase fails
     */
    override fun launchPurchaseFlow(
        product: Product,
        accountId: String,
        playStoreActivity: Activity,
        onSuccess: (List<Purchase>) -> Unit,
        onFailure: (StoreException) -> Unit,
    ) {
        // A null subscription means no update parameters are set, so this is a plain purchase.
        launchBillingFlow2(
            null,
            product,
            accountId,
            playStoreActivity,
            onSuccess,
            onFailure,
        )
    }

    /**
     * Inquiry billing features supported for Google Play billing.
     *
     * @param onSuccess Called when getting developer's info about support status. Boolean values
     * to indicate support for in-app products, subscriptions (normal subscription buy),
     * subscriptions update (upgrade / downgrade).
     * @param onFailure Not called by this client
     */
    override fun checkFeatures(
        onSuccess: (Boolean, Boolean, Boolean) -> Unit,
        onFailure: (StoreException) -> Unit,
    ) = onSuccess(
        true,
        getOrCreateBillingClient().isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
            .responseCode == BillingResponseCode.OK,
        getOrCreateBillingClient().isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS_UPDATE)
            .responseCode == BillingResponseCode.OK,
    )

    /**
     * Notify that new purchases were made.
     */
    @Suppress("OPT_IN_USAGE")
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<com.android.billingclient.api.Purchase>?,
    ) {
        // Each callback pair is taken and cleared before it is called, so one launched flow is
        // reported at most once. Updates that arrive with no flow pending, or after the pair was
        // cleared, are dropped.
        val successCallback = pendingSuccessCallback
        val failureCallback = pendingFailureCallback
        pendingSuccessCallback = null
        pendingFailureCallback = null
        if (successCallback == null || failureCallback == null) {
            return
        }
        // An OK result with a null or empty purchase list is still reported through the failure
        // callback.
        if (billingResult.responseCode == BillingResponseCode.OK &&
            purchases != null &&
            purchases.isNotEmpty()
        ) {
            successCallback(purchases.map { Purchase(it) })
        } else {
            failureCallback(StoreError.exception(billingResult))
        }
    }

    /**
     * Starts the subscription update flow for a given product.
     *
     * @param current Previous subscription to be replaced
     * @param product Product to be purchased
     * @param accountId Optional account identifier that can be used for fraudulent detection
     * @param playStoreActivity Google Play store Activity, necessary for launching the purchase popup
     * @param onSuccess Called when purchase succeeds
     * @param onFailure Called when purchase fails
     */
    override fun launchSubscriptionChange(
        current: Purchase,
        product: Product,
        accountId: String,
        playStoreActivity: Activity,
        onSuccess: (List<Purchase>) -> Unit,
        onFailure: (StoreException) -> Unit,
    ) = launchBillingFlow2(
        current,
        product,
        accountId,
        playStoreActivity,
        onSuccess,
        onFailure,
    )

    /**
     * This turns the listener-based acknowledgePurchase into a suspending call that resumes with
     * the listener's result.
     */
    private suspend fun acknowledgePurchaseFixed(
        bc: BillingClient,
        params: AcknowledgePurchaseParams,
    ): BillingResult =
        suspendCancellableCoroutine { continuation ->
            bc.acknowledgePurchase(params, AcknowledgeCallback(continuation, this@PlayStoreBillingClient))
        }

    /**
     * Internal method to get or create the [BillingClient].
     * **/
    private fun getOrCreateBillingClient(): BillingClient {
        // The client is created lazily with this class as its purchases listener and is reused
        // until endConnection drops it.
        val client = billingClient
            ?: BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases(
                    PendingPurchasesParams.newBuilder()
                        .enableOneTimeProducts()
                        .build()
                )
                .build()

        if (billingClient != client) {
            billingClient = client
        }
        return client
    }

    /**
     * Internal method to launch a billing flow given a subscription to be replaced.
     */
    private fun launchBillingFlow2(
        currentPurchaseSubscription: Purchase?,
        product: Product,
        accountId: String?,
        playStoreActivity: Activity,
        onSuccess: (List<Purchase>) -> Unit,
        onFailure: (StoreException) -> Unit,
    ) {
        // Details exist only for products returned by a successful queryProducts since the last
        // endConnection, so products must be queried before a flow is launched.
        val productDetails: ProductDetails = productDetailsById[product.productId] ?: run {
            onFailure(
                StoreException(
                    Exception("Trying to purchase unknown product: ${product.productId}"))
            )
            return
        }
        // The callbacks are stored before launching because the purchase result comes back later
        // through onPurchasesUpdated, not from launchBillingFlow.
        pendingSuccessCallback = onSuccess
        pendingFailureCallback = onFailure
        // Only the first subscription offer's token is used. Details that carry no subscription
        // offers are rejected here.
        val offerToken = productDetails.subscriptionOfferDetails?.get(0)?.offerToken
        if (offerToken == null) {
            onFailure(
                StoreException(
                    IllegalStateException("Unknown offer token of product: $product"))
            )
            return
        }
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .setOfferToken(offerToken)
                .build()
        )
        val flowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .also { builder ->
                currentPurchaseSubscription?.let {
                    // The old purchase token identifies the subscription that this flow replaces.
                    builder.setSubscriptionUpdateParams(
                        BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                            .setOldPurchaseToken(it.purchaseToken)
                            // Replacement mode
                            .setSubscriptionReplacementMode(2)
                            .build()
                    )
                }
                // The account id is passed as a SHA-256 hex digest, so the raw id is never handed
                // to the billing flow.
                accountId?.let { builder.setObfuscatedAccountId(it.sha256Hex()) }
            }
            .build()
        val billingResult = getOrCreateBillingClient().launchBillingFlow(
            playStoreActivity,
            flowParams)
        // The flow never started, so the pending callbacks are cleared before failing directly.
        // This keeps a later onPurchasesUpdated from reporting the same flow a second time.
        if (billingResult.responseCode != BillingResponseCode.OK) {
            pendingSuccessCallback = null
            pendingFailureCallback = null
            onFailure(StoreError.exception(billingResult))
        }
    }

    /**
     * Closes the [BillingClient] client connection
     **/
    override fun endConnection() {
        // Cached details are cleared, so purchase flows fail as unknown products until products
        // are queried again.
        productDetailsById = mapOf()
        getOrCreateBillingClient().endConnection()
        // The reference is dropped so that the next getOrCreateBillingClient call builds a new
        // client.
        billingClient = null
    }

    private inner class ConnectionListener(
        private val onConnected: (exception: StoreException?) -> Unit,
        private val onDisconnected: () -> Unit,
    ) : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            if (billingResult.responseCode == BillingResponseCode.OK) {
                onConnected(null)
            } else {
                // On a failed setup the client is discarded before reporting, so a retry starts
                // with a new client.
                endConnection()
                onConnected(StoreError.exception(billingResult))
            }
        }

        override fun onBillingServiceDisconnected() {
            // After a disconnect the client and product details are discarded. Callers must
            // reconnect and query products again.
            endConnection()
            onDisconnected()
        }
    }

    private class AcknowledgeCallback(
        private val continuation: CancellableContinuation<BillingResult>,
        private val client: PlayStoreBillingClient,
    ) : AcknowledgePurchaseResponseListener {
        override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
            // The listener can fire after the coroutine was cancelled or already resumed. Resuming
            // again would throw, so that case is logged instead.
            if (continuation.isActive) {
                client.logger.info(tag = "BillingClient") {
                    "Acknowledge purchase resumed ResponseCode: ${billingResult.responseCode}"
                }
                continuation.resume(billingResult)
            } else {
                val error =
                    IllegalStateException("Already resumed ResponseCode: ${billingResult.responseCode} isCompleted: ${continuation.isCompleted} isCancelled: ${continuation.isCancelled}")
                client.logger.logException(error)
            }
        }
    }
}
