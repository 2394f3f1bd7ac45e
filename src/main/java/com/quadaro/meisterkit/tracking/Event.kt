/*
 * Defines the base tracked event: an entity name, an optional action that defaults to empty, and
 * an optional string payload, all fixed when the event is built. The nested classes are ready-made
 * events that only fill in those three values, some deriving the payload from their constructor
 * arguments. Calling schedule sends the event to AnalyticsTracker. The two service events use the
 * signup or login call, and every other event uses the generic call. Any exception thrown while
 * tracking is caught and logged, so schedule never throws from tracking.
 */
package com.quadaro.meisterkit.tracking

import tracking.AnalyticsTracker
import tracking.TaskScheduler
import com.quadaro.meisterkit.subscriptions.SubscriptionType
import app.subscription2.modeEventName
import logging.Logger

/**
 * Base representation of different events
 *
 * @property entity contains the entity name of the tracked action
 * @property action contains the name of the action
 * @property payload contains payload key-value mapping
 */
open class Event(
    val entity: String,
    val action: String = "",
    open val payload: Map<String, String>? = null,
) : TaskScheduler {

    /**
     * Declared empty, which still lets code elsewhere declare extension functions on
     * Event.Companion.
     */
    companion object {}

    /**
     * Default implementation is solving, depending on parameters provided, event tracking and scheduling
     *
     * @param eventTimestamp timestamp in Milliseconds
     */
    override fun schedule(eventTimestamp: Long) {
        // runCatching turns any exception thrown by the tracker into a value; exceptionOrNull then
        // yields null when tracking succeeded.
        val tracked = runCatching {
            // SignupWithService and LoginWithService pass only their service to trackSignUp or
            // trackLogin, so their entity, payload and eventTimestamp are not sent; every other
            // event goes through trackEvent with all four values.
            when (this) {
                is SignupWithService -> AnalyticsTracker.trackSignUp(service)
                is LoginWithService -> AnalyticsTracker.trackLogin(service)
                else -> AnalyticsTracker.trackEvent(entity, action, payload, eventTimestamp)
            }
        }.exceptionOrNull()
        // A failure is only logged.
        if (tracked != null) {
            // Only entity and action appear in the message; the caught exception itself is not
            // logged.
            Logger.debug { "Event can't be tracked $entity $action" }
        }
    }

    class PlanCancelSelect() : Event(
        entity = "account",
        action = "plan-cancel-select",
    )

    class WebUpgrade() : Event(
        entity = "account",
        action = "webupgrade",
    )

    /**
     * modeEventName is evaluated once, when the event is built, and kept as the "mode" payload
     * value.
     */
    class OpenPrivacyPolicy(val type: SubscriptionType) : Event(
        entity = "iap",
        action = "openprivacypolicy",
        payload = mapOf("mode" to type.modeEventName()),
    )

    class OpenTermsOfUse(val type: SubscriptionType) : Event(
        entity = "iap",
        action = "opentermsofuse",
        payload = mapOf("mode" to type.modeEventName()),
    )

    /**
     * Only an entity is given, so action stays empty and payload null.
     */
    class Logout() : Event("logout")

    class OnboardingIntro() : Event(
        entity = "onboarding",
        action = "intro",
    )

    class AppRating3Accepted() : Event(
        entity = "app-rating",
        action = "3-accepted",
    )

    class AppRatingScreenBounce2() : Event(
        entity = "app-rating",
        action = "screen-bounce2",
    )

    class AppRatingScreenBounce() : Event(
        entity = "app-rating",
        action = "screen-bounce",
    )

    class AppRating1Accepted() : Event(
        entity = "app-rating",
        action = "1-accepted",
    )

    class AppRating2Accepted() : Event(
        entity = "app-rating",
        action = "2-accepted",
    )

    class AppRatingRateOnAppStore() : Event(
        entity = "app-rating",
        action = "rate-on-app-store",
    )

    class AppRating4Accepted() : Event(
        entity = "app-rating",
        action = "4-accepted",
    )

    class AppRating5Accepted() : Event(
        entity = "app-rating",
        action = "5-accepted",
    )

    class AppRatingPromptShown() : Event(
        entity = "app-rating",
        action = "prompt-shown",
    )

    class AppRatingView() : Event(
        entity = "app-rating",
        action = "view",
    )

    class IapRenewBounce() : Event(
        entity = "iap-renew",
        action = "bounce",
    )

    /**
     * Constructor parameters are not properties here; they survive only as payload values.
     */
    class IapRenewPurchase(plan: String, duration: String, mode: String) : Event(
        entity = "iap-renew",
        action = "purchase",
        payload = mapOf("plan" to plan, "duration" to duration, "mode" to mode),
    )

    class IapRenewPurchaseIntent(plan: String, mode: String) : Event(
        entity = "iap-renew",
        action = "purchase-intent",
        payload = mapOf("plan" to plan, "mode" to mode),
    )

    /**
     * IapRenew("pro", "x") sends plan and conversion_point, but IapRenew("pro", null) sends no
     * payload at all, so plan is dropped too; an empty conversionPoint still counts as present.
     */
    class IapRenew(plan: String, conversionPoint: String?) : Event(
        entity = "iap",
        action = "renew",
        payload = if (conversionPoint != null) {
            mapOf("plan" to plan, "conversion_point" to conversionPoint)
        } else {
            null
        },
    )

    class IapTrialStartFreeTrial() : Event(
        entity = "iap-trial",
        action = "startfreetrial",
    )

    class IapBounce() : Event(
        entity = "iap",
        action = "bounce",
    )

    class IapPurchase(plan: String, duration: String, mode: String) : Event(
        entity = "iap",
        action = "purchase",
        payload = mapOf("plan" to plan, "duration" to duration, "mode" to mode),
    )

    class IapPurchaseIntent(plan: String, mode: String) : Event(
        entity = "iap",
        action = "purchase-intent",
        payload = mapOf("plan" to plan, "mode" to mode),
    )

    class IapSubscribe(plan: String, conversionPoint: String?, teamSize: String?) : Event(
        entity = "iap",
        action = "subscribe",
        payload = mutableMapOf(
            "plan" to plan,
        ).apply {
            // plan is always sent; teamsize and conversion_point are added only when not null or
            // blank, e.g. IapSubscribe("pro", " ", "5") yields {plan=pro, teamsize=5}.
            if (!teamSize.isNullOrBlank()) put("teamsize", teamSize)
            if (!conversionPoint.isNullOrBlank()) put("conversion_point", conversionPoint)
        },
    )

    class IapTrialBounce() : Event(
        entity = "iap-trial",
        action = "bounce",
    )

    class IapTrialPurchase(duration: String) : Event(
        entity = "iap-trial",
        action = "purchase",
        payload = mapOf("duration" to duration),
    )

    class IapTrialPurchaseIntent(duration: String) : Event(
        entity = "iap-trial",
        action = "purchase-intent",
        payload = mapOf("duration" to duration),
    )

    /**
     * Passes an empty action explicitly, the same value as the constructor default.
     */
    class IapTrial() : Event(
        entity = "iap-trial",
        action = "",
    )
}
