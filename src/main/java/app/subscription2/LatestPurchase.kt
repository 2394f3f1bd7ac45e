package app.subscription2

import com.quadaro.meisterkit.topmindkit.storemind.model.Purchase

/**
 * Stored as JSON by PurchaseHistoryRepository, so renaming properties breaks reading stored
 * values.
 */
data class LatestPurchase(
    val productId: String,
    // Time of purchase in milliseconds.
    val purchaseTime: Long,
) {
    /**
     * Perform mapping from Purchase object.
     */
    constructor(purchase: Purchase) : this(
        productId = purchase.productId,
        purchaseTime = purchase.purchaseTime.time,
    )
}
