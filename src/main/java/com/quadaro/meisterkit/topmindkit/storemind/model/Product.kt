/*
 * Immutable Gson model of a store product whose exposed fields carry price and text data, while
 * trialDays stays unexposed and only feeds isTrialConsumed.
 */
package com.quadaro.meisterkit.topmindkit.storemind.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class Product(
    @Expose
    val productId: String,
    @Expose
    val type: ProductType,
    @Expose
    val price: String,
    @Expose
    @SerializedName("price_amount_micros") val priceAmountMicros: Long,
    @Expose
    @SerializedName("price_currency_code") val priceCurrencyCode: String,
    @Expose
    val title: String,
    @Expose
    val description: String,
    val trialDays: Int
) {
    /**
     * True whenever trialDays is 0, which ProductFactory also yields for products without any
     * zero-priced phase.
     */
    val isTrialConsumed: Boolean
        get() = trialDays == 0
}
