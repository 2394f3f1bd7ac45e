package com.quadaro.meisterkit.topmindkit.storemind.model

/**
 * Identifies a product; only the productId is used for equality.
 *
 * @param type is of enum ProductType, can be a one time purchase (inapp) or subscription (subs)
 * @param renewalDurationInMonths refers to the renew cycle for the subscription
 * @param active whether the product is active, true by default
 */
open class ProductIdentifier(
    open val productId: String,
    open val type: ProductType,
    open val renewalDurationInMonths: Int?,
    open val active: Boolean = true
) {

    /**
     * Only the productId is considered for comparison.
     */
    override fun equals(other: Any?): Boolean =
        when (other) {
            is ProductIdentifier -> productId == other.productId
            else -> super.equals(other)
        }

    /**
     * Hashes only productId to match equals. Identifiers that differ only in type, renewal or
     * active status collapse into one entry in a set or map key.
     */
    override fun hashCode(): Int = productId.hashCode()
}
