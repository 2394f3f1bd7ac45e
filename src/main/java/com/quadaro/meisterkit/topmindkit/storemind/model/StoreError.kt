package com.quadaro.meisterkit.topmindkit.storemind.model

import com.android.billingclient.api.BillingResult

/**
 * StoreError represents different failures while working with store
 */
enum class StoreError(val code: Int, val message: String) {

    /**
     * Each code is looked up from BillingResult.responseCode, so codes must stay unique:
     * associateBy keeps only the last entry for a repeated code.
     */
    RESULT_OK(0, "Everything went fine."),
    RESULT_USER_CANCELED(1, "User pressed back or canceled a dialog"),
    RESULT_SERVICE_UNAVAILABLE(2, "The network connection is down"), // Network error
    RESULT_BILLING_UNAVAILABLE(3, "This billing API version is not supported for the type requested"),
    RESULT_ITEM_UNAVAILABLE(4, "Requested SKU is not available for purchase"), // SKU alike error
    RESULT_DEVELOPER_ERROR(5, "Invalid arguments provided to the API"), // Invalid arguments error
    RESULT_ERROR(6, "Fatal error during the API action"), // Undefined error
    RESULT_ITEM_ALREADY_OWNED(7, "Failure to consume since item is not owned"), // Error during purchase flow
    RESULT_ITEM_NOT_OWNED(8, "Failure to consume since item is not owned"), // Error during consume operation

    RESULT_SERVICE_DISCONNECTED(-1, "Play Store service is not connected now - potentially transient state."),
    RESULT_FEATURE_NOT_SUPPORTED(-2, "Requested feature is not supported by Play Store on the current device."),

    /**
     * Fallback for any response code not listed here; StoreException also uses it when it wraps a
     * Throwable that has no StoreError.
     */
    UNKNOWN(-3_000, "Unknown error"); // Default error, used in case if error remapping fails

    companion object {
        private val map = entries.associateBy(StoreError::code)
        /**
         * Unlisted codes do not fail; for example, find(12) returns UNKNOWN.
         */
        private fun find(code: Int) = map[code] ?: UNKNOWN

        /**
         * Will map response code to internally used error
         */
        fun exception(billingResult: BillingResult) = find(billingResult.responseCode)
            .exception(billingResult.debugMessage)
    }

    /**
     * Will return Exception for this Store error
     *
     * @param additionalInfo additional info added to message
     */
    fun exception(additionalInfo: String? = null) = StoreException(this, additionalInfo)

    /**
     * Only these errors are worth logging; user cancel, network, billing-unavailable and
     * disconnect states are left out.
     */
    val shouldBeLogged: Boolean
        get() = this in arrayOf(
            RESULT_ITEM_UNAVAILABLE,
            RESULT_DEVELOPER_ERROR,
            RESULT_ERROR,
            RESULT_ITEM_ALREADY_OWNED,
            RESULT_ITEM_NOT_OWNED,
            RESULT_FEATURE_NOT_SUPPORTED,
            UNKNOWN
        )
}
