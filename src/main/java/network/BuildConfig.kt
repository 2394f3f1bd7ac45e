/*
 * Holds the DEBUG flag that createHttpClient checks before adding body logging.
 */
package network

object BuildConfig {
    @JvmField
    val DEBUG = false
}
