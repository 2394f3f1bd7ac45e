package app.subscription2

import com.quadaro.meisterkit.subscriptions.SubscriptionType

/** Map the [SubscriptionType] to event name for mode event property. */
fun SubscriptionType.modeEventName() = when (this) {
    // Changing these strings changes the recorded mode event values.
    SubscriptionType.SUBSCRIBE -> "subscribe"
    SubscriptionType.TRIAL -> "trial"
    SubscriptionType.RENEW -> "resubscribe"
}

/** Map the [SubscriptionType] to event name for subscribe property. */
fun SubscriptionType.subscriptionEventName() = when (this) {
    // SUBSCRIBE and TRIAL both map to normal, and only RENEW differs.
    SubscriptionType.SUBSCRIBE -> "normal"
    SubscriptionType.TRIAL -> "normal"
    SubscriptionType.RENEW -> "renew"
}

val SubscriptionType.isTrial: Boolean
    get() = this == SubscriptionType.TRIAL
