/*
 * Sets up the store billing stack and exposes the most recently constructed PurchaseManager
 * through a static current reference. init assigns current, so the last instance created replaces
 * any earlier one. The billing client, store coordinator and subscription resolver are created
 * lazily on first access, and each depends on the one before it. The resolver wraps the
 * coordinator, which combines PlayStoreBillingClient, the verifier, the billing client as purchase
 * repository, and the account id provider.
 */
package app.support

import android.annotation.SuppressLint
import android.content.Context
import app.logging2.Logger2
import app.subscription2.PlanProvider
import app.subscription2.PurchaseHistoryRepository
import app.subscriptions.DefaultSubscriptionResolver
import app.subscriptions.SubscriptionResolver
import com.quadaro.core.MeisterProduct
import com.quadaro.meisterkit.subscriptions.model.Subscription
import com.quadaro.meisterkit.topmindkit.storemind.AccountIdProvider
import com.quadaro.meisterkit.topmindkit.storemind.PlayStoreBillingClient
import com.quadaro.meisterkit.topmindkit.storemind.PurchaseVerifier
import com.quadaro.meisterkit.topmindkit.storemind.StoreCoordinator
import com.quadaro.meisterkit.topmindkit.storemind.model.ProductFactory
import com.quadaro.meisterkit.topmindkit.storemind.model.ProductIdentifier

/**
 * The manager for purchase process.
 */
class PurchaseManager(
    val productIdentifiers: List<ProductIdentifier>,
    val subscriptionPlans: PlanProvider,
    val product: MeisterProduct,
    private val context: Context,
    private val purchaseVerifier: PurchaseVerifier,
    private val storeCoordinatorDataSource: AccountIdProvider,
    private val logger: Logger2,
) {
    companion object {
        /**
         * Reading current before any PurchaseManager is constructed throws
         * UninitializedPropertyAccessException, and Volatile makes the assignment visible to other
         * threads.
         */
        @SuppressLint("StaticFieldLeak")
        @Volatile
        lateinit var current: PurchaseManager
    }

    /**
     * Publicly writable and starts as Subscription.empty.
     */
    var subscription: Subscription = Subscription.empty
    val billingClient: PurchaseHistoryRepository by lazy {
        PurchaseHistoryRepository(context)
    }
    val storeCoordinator: StoreCoordinator by lazy {
        StoreCoordinator(
            storeClient = PlayStoreBillingClient(context, ProductFactory(), logger),
            purchaseVerifier = purchaseVerifier,
            purchaseRepository = billingClient,
            accountIdProvider = storeCoordinatorDataSource,
            logger = logger
        )
    }
    val subscriptionRepository: SubscriptionResolver by lazy {
        DefaultSubscriptionResolver(storeCoordinator, subscriptionPlans)
    }

    init {
        current = this
    }
}
