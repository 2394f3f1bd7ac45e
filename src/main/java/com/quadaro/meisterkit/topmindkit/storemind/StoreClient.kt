/*
 * Wraps the store billing connection behind callback methods that report either a result or a
 * StoreException. StoreCoordinator drives it in order: startConnection first, then checkFeatures
 * once connected, then product queries, purchase launches, purchase queries and acknowledgements,
 * with endConnection on teardown. isReady is checked after endConnection to decide whether busy
 * can be cleared, and polled while waiting for a purchase lookup.
 */
package com.quadaro.meisterkit.topmindkit.storemind

import android.app.Activity
import com.quadaro.meisterkit.topmindkit.storemind.model.Product
import com.quadaro.meisterkit.topmindkit.storemind.model.ProductIdentifier
import com.quadaro.meisterkit.topmindkit.storemind.model.ProductType
import com.quadaro.meisterkit.topmindkit.storemind.model.Purchase
import com.quadaro.meisterkit.topmindkit.storemind.model.StoreException

interface StoreClient {

    fun isReady(): Boolean

    fun startConnection(onConnected: (StoreException?) -> Unit, onDisconnected: () -> Unit)

    fun endConnection()

    fun queryProductDetails(
        type: ProductType,
        productIdentifiers: List<ProductIdentifier>,
        onSuccess: (List<Product>) -> Unit,
        onFailure: (StoreException) -> Unit
    )

    fun launchPurchaseFlow(
        product: Product,
        accountId: String,
        playStoreActivity: Activity,
        onSuccess: (List<Purchase>) -> Unit,
        onFailure: (StoreException) -> Unit
    )

    fun launchSubscriptionChange(
        current: Purchase,
        product: Product,
        accountId: String,
        playStoreActivity: Activity,
        onSuccess: (List<Purchase>) -> Unit,
        onFailure: (StoreException) -> Unit
    )

    fun queryPurchases(
        onSuccess: (List<Purchase>) -> Unit,
        onFailure: (StoreException) -> Unit
    )

    /**
     * StoreCoordinator ignores the list passed to onSuccess and queries purchases again
     * afterwards.
     */
    fun acknowledgePurchases(
        purchases: List<Purchase>,
        onSuccess: (List<Purchase>) -> Unit,
        onFailure: (StoreException) -> Unit
    )

    /**
     * Of the three flags, StoreCoordinator uses only the second, storing it as
     * hasActiveSubscription.
     */
    fun checkFeatures(
        onSuccess: (subscriptionsV2: Boolean, subscriptions: Boolean, subscriptionsUpdate: Boolean) -> Unit,
        onFailure: (StoreException) -> Unit
    )
}
