/*
 * Maps the subscription type strings carried in intent extras to enum values.
 */
package com.quadaro.meisterkit.subscriptions

enum class SubscriptionType(val value: String) {
    SUBSCRIBE("SUBSCRIBE"),
    TRIAL("TRIAL"),
    RENEW("RENEW");

    companion object {
        /**
         * The match is exact and case-sensitive; any other string, such as trial, falls back to
         * SUBSCRIBE.
         */
        fun fromValue(value: String): SubscriptionType {
            return when (value) {
                SUBSCRIBE.value -> SUBSCRIBE
                TRIAL.value -> TRIAL
                RENEW.value -> RENEW
                else -> SUBSCRIBE
            }
        }
    }
}
