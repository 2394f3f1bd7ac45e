package com.quadaro.meisterkit.topmindkit.storemind.model

/**
 * Common exception type too be thrown by Store workflow
 *
 * @property storeError is a error provided from TheStore or Store implementation
 * @property additionalInfo some additional details, what went wrong
 */
class StoreException(
    val storeError: StoreError,
    private val additionalInfo: String? = null
) : Exception() {

    // Holder of original exception stored while error remapping
    private var otherCause: Throwable? = null

    // Holder of original exception message stored while error remapping
    private var otherMessage: String? = null

    /**
     * In case, if original cause of error could not be remapped to StoreError,
     * `otherCause` parameter is being used to hold this [Throwable]
     *
     * @param otherCause could not be remapped exception
     * @param additionalInfo additional message details
     */
    constructor(otherCause: Throwable, additionalInfo: String? = null) : this(StoreError.UNKNOWN, additionalInfo) {
        // Keeps the wrapped throwable so that cause and message report it; storeError is always
        // UNKNOWN on this path.
        this.otherCause = otherCause
        this.otherMessage = otherCause.message
    }

    var activityResultCode: Int? = null

    /**
     * The wrapped message, or else the StoreError text, comes before additionalInfo; a null
     * additionalInfo leaves a trailing space, as in "Unknown error ".
     */
    override val message: String
        get() = "${otherMessage ?: storeError.message} ${additionalInfo ?: ""}"

    /**
     * otherCause takes precedence over any cause set later through initCause.
     */
    override val cause: Throwable?
        get() = otherCause ?: super.cause
}
