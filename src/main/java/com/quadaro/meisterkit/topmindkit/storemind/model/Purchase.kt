/*
 * Gson model built from a billing-library Purchase through the secondary constructor, which copies
 * its fields and converts the purchase time to a Date. That constructor also maps the purchase
 * state integer through State.from, falling back to UNSPECIFIED, and uses the first SKU as
 * productId. payload and signature are set in the constructor body rather than passed as
 * parameters.
 */
package com.quadaro.meisterkit.topmindkit.storemind.model

import com.google.gson.annotations.Expose

import androidx.annotation.Keep

import java.util.Date

/**
 * Mapping of [com.android.billingclient.api.Purchase].
 */
@Keep
data class Purchase(
    @Expose
    val orderId: String?,
    @Expose
    val packageName: String,
    @Expose
    val productId: String,
    @Expose
    val purchaseTime: Date,
    @Expose
    val purchaseState: State,
    @Expose
    val obfuscatedAccountId: String?,
    @Expose
    val purchaseToken: String,
    @Expose
    val autoRenewing: Boolean,
    @Expose
    val isAcknowledged: Boolean
) {

    var payload: String? = null
    var signature: String? = null

    /**
     * Indexing skus[0] throws if the purchase lists no SKUs, and any extra SKUs are dropped.
     */
    constructor(billingPurchase: com.android.billingclient.api.Purchase) : this(
        orderId = billingPurchase.orderId,
        packageName = billingPurchase.packageName,
        purchaseTime = Date(billingPurchase.purchaseTime),
        purchaseState = State.from(billingPurchase.purchaseState) ?: State.UNSPECIFIED,
        purchaseToken = billingPurchase.purchaseToken,
        autoRenewing = billingPurchase.isAutoRenewing,
        isAcknowledged = billingPurchase.isAcknowledged,
        obfuscatedAccountId = billingPurchase.accountIdentifiers?.obfuscatedAccountId,
        productId = billingPurchase.skus[0]
    ) {
        payload = billingPurchase.developerPayload
        signature = billingPurchase.signature
    }

    /**
     * [com.android.billingclient.api.Purchase.PurchaseState] mapped to a custom enum.
     */
    enum class State(val state: Int) {
        UNSPECIFIED(0),
        PURCHASED(1),
        PENDING(2);

        companion object {
            /**
             * Any other integer gives null, which the secondary constructor replaces with
             * UNSPECIFIED.
             */
            fun from(value: Int): State? = when (value) {
                0 -> UNSPECIFIED
                1 -> PURCHASED
                2 -> PENDING
                else -> null
            }
        }
    }
}
