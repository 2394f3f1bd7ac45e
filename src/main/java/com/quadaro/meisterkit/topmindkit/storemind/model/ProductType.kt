/*
 * Maps the Play Billing type strings "inapp" and "subs" to enum values, and fromValue returns null
 * for any other string.
 */
package com.quadaro.meisterkit.topmindkit.storemind.model

enum class ProductType(val type: String) {
    ONE_TIME_PURCHASE("inapp"),
    SUBSCRIPTION("subs");

    companion object {
        fun fromValue(string: String): ProductType? =
            when (string) {
                "inapp" -> ONE_TIME_PURCHASE
                "subs" -> SUBSCRIPTION
                else -> null
            }
    }
}
