/*
 * Builds a Product from a Play Billing ProductDetails, or returns null when the type string is
 * unknown or the needed offer data is missing. The from method maps the type string and sends
 * one-time products to the one-time offer details and subscriptions to the first offer's first
 * paid pricing phase. Both paths take trial days from getFreeTrialDays, which scans every
 * subscription pricing phase for the first free one and turns its billing period into days.
 */
package com.quadaro.meisterkit.topmindkit.storemind.model

import com.android.billingclient.api.ProductDetails

import java.util.regex.Pattern

internal class ProductFactory {

    private fun fromOneTimeOffer(productDetails: ProductDetails, productType: ProductType): Product? {
        val offerDetails = productDetails.oneTimePurchaseOfferDetails ?: return null

        return Product(
            productId = productDetails.productId,
            type = productType,
            price = offerDetails.formattedPrice,
            priceAmountMicros = offerDetails.priceAmountMicros,
            priceCurrencyCode = offerDetails.priceCurrencyCode,
            title = productDetails.title,
            description = productDetails.description,
            trialDays = getFreeTrialDays(productDetails)
        )
    }

    /**
     * Only the first base plan is used; its first non-free pricing phase determines the price.
     */
    private fun fromSubscriptionOffer(productDetails: ProductDetails, productType: ProductType): Product? {
        val basePlanPricingPhase = getPricingPhaseOfFirstBasePlan(productDetails.subscriptionOfferDetails ?: return null) ?: return null

        return Product(
            productId = productDetails.productId,
            type = productType,
            price = basePlanPricingPhase.formattedPrice,
            priceAmountMicros = basePlanPricingPhase.priceAmountMicros,
            priceCurrencyCode = basePlanPricingPhase.priceCurrencyCode,
            title = productDetails.title,
            description = productDetails.description,
            trialDays = getFreeTrialDays(productDetails)
        )
    }

    /**
     * Reads only the first integer in the period, then scales it by the unit letter found anywhere
     * in it. For example, "P2W" gives 2 * 7 = 14, "P1M" gives 30 and "P3D" gives 3. It returns
     * null when the string has no digits.
     */
    private fun getDaysFromPeriod(period: String): Int? {
        val matcher = pattern.matcher(period)
        return if (!matcher.find()) {
            null
        } else {
            val quantity = matcher.group().toInt()
            return when {
                period.contains("W", ignoreCase = true) -> quantity * DAYS_IN_WEEK
                period.contains("M", ignoreCase = true) -> quantity * DAYS_IN_MONTH
                else -> quantity
            }
        }
    }

    /**
     * Phases are gathered across every offer in list order, so the first zero-priced phase of any
     * offer decides the result. Each missing piece (no subscription offers, no free phase, null
     * period, no number in the period) collapses to 0.
     */
    private fun getFreeTrialDays(productDetails: ProductDetails): Int {
        val offerDetails = productDetails.subscriptionOfferDetails ?: return 0
        val pricingPhases = arrayListOf<ProductDetails.PricingPhase>()
        offerDetails.forEach { offerDetails ->
            pricingPhases.addAll(offerDetails.pricingPhases.pricingPhaseList)
        }

        val mTrialPhase = pricingPhases.firstOrNull {
            it.priceAmountMicros == 0L
        } ?: return 0

        return getDaysFromPeriod(mTrialPhase.billingPeriod ?: return 0) ?: 0
    }

    /**
     * Only the first offer is considered, and its zero-priced phases are skipped, so a leading
     * free-trial phase never becomes the price. It returns null if the list is empty or every
     * phase is free.
     */
    private fun getPricingPhaseOfFirstBasePlan(pricingPhases: List<ProductDetails.SubscriptionOfferDetails>): ProductDetails.PricingPhase? {
        val offerDetails = pricingPhases.firstOrNull() ?: return null
        return offerDetails.pricingPhases?.pricingPhaseList?.firstOrNull { it.priceAmountMicros != 0L }
    }

    fun from(productDetails: ProductDetails): Product? {
        // Unknown type strings stop here, which lets the when below cover both enum values without
        // an else branch.
        val productType = ProductType.fromValue(productDetails.productType) ?: return null

        return when (productType) {
            ProductType.ONE_TIME_PURCHASE -> fromOneTimeOffer(productDetails, productType)
            ProductType.SUBSCRIPTION -> fromSubscriptionOffer(productDetails, productType)
        }
    }

    private companion object {

        private const val DAYS_IN_WEEK = 7
        private const val DAYS_IN_MONTH = 30

        // Matches integers with an optional '-' prefix.
        const val NUMBERS_IN_STRING_PATTERN = "-?\\d+"
        /**
         * Compiled once and shared by every call, while each call creates its own matcher.
         */
        val pattern = Pattern.compile(NUMBERS_IN_STRING_PATTERN)
    }
}
