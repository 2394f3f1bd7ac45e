package com.quadaro.meisterkit.subscriptions

/**
 * SubscribeActivityType is a list of activity types attached to tracking events.
 */
enum class SubscribeActivityType(val value: String) {
    SUBSCRIBE("SUBSCRIBE"),
    TRIAL("TRIAL"),
    RENEW("RENEW");

    companion object {
        /**
         * Unknown strings fall back to SUBSCRIBE instead of throwing like valueOf.
         */
        fun fromValue(string: String) = when(string) {
            SUBSCRIBE.value -> SUBSCRIBE
            TRIAL.value -> TRIAL
            RENEW.value -> RENEW
            else -> SUBSCRIBE
        }
    }
}
