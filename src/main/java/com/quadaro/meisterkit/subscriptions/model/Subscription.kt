/*
 * Models the subscription state behind an upgrade offer: the signed-in user, the current plan with
 * its features and store product identifiers, and the context of a conversion prompt. Plan holds
 * ProductIdentifiers, and getIdentifierBy reads its monthly or yearly entry for a store package
 * type. The empty instances act as placeholders with no user, blank plan names and no identifiers.
 */
package com.quadaro.meisterkit.subscriptions.model

import com.quadaro.meisterkit.subscriptions.SubscriptionType
import com.quadaro.meisterkit.topmindkit.storemind.model.ProductIdentifier
import com.quadaro.meisterkit.topmindkit.storemind.viewmodel.StoreViewModel

data class Subscription(
    val user: User?,
    val plan: Plan,
    val conversionFeature: Feature?,
    val renewProductIdentifier: ProductIdentifier?,
    val conversionPoint: String? = null,
    val trigger: Trigger? = null,
    val showWebUpgrade: Boolean = false,
    val type: SubscriptionType?,
) {

    companion object {
        /**
         * JvmStatic gives Java callers a static getter for this placeholder.
         */
        @JvmStatic
        val empty = Subscription(
            user = null,
            plan = Plan.empty,
            conversionFeature = null,
            renewProductIdentifier = null,
            conversionPoint = null,
            trigger = null,
            showWebUpgrade = false,
            type = null
        )
    }

    data class Trigger(val trigger: String) {
        companion object {
            /**
             * Data class equality means Trigger("churn") equals this shared value.
             */
            val Churn: Trigger = Trigger("churn")
        }
    }

    data class User(
        val onlineId: String,
        val name: String,
        val avatarUrl: String?
    )

    data class Plan(
        val name: String,
        val translatedName: String,
        val features: List<Feature>,
        val productIdentifiers: ProductIdentifiers,
        val isTrialEligible: Boolean,
        val isTrial: Boolean,
    ) {
        companion object {
            @JvmStatic
            val empty = Plan("", "", emptyList(), ProductIdentifiers.empty, false, false)
        }
    }

    data class ProductIdentifiers(
        val monthly: ProductIdentifier?,
        val yearly: ProductIdentifier?,
        val trial: ProductIdentifier?,
    ) {
        companion object {
            @JvmStatic
            val empty = ProductIdentifiers(null, null, null)
        }

        /**
         * Built once at construction, in monthly, yearly, trial order, skipping nulls; with only
         * yearly set the list has one element.
         */
        internal val all = listOfNotNull(monthly, yearly, trial)
    }

    data class Feature(
        val key: String? = null,
        val title: String?,
        val subtitle: String? = null,
        val caption: String? = null,
        val icon: Int? = null,
        val url: String? = null,
        val shouldHighlight: Boolean = false
    ) {
        /**
         * A whitespace-only caption counts as absent.
         */
        val shouldShowCaption: Boolean
            get() = !caption.isNullOrBlank()
        val hasUrl: Boolean
            get() = !url.isNullOrBlank()
        /**
         * Needs both icon and subtitle; an empty subtitle still passes, since only null is
         * checked.
         */
        val hasIllustrationContent: Boolean
            get() = (icon != null) && (subtitle != null)
    }
}


/**
 * The trial identifier is never returned here, and a missing period yields null.
 */
fun Subscription.getIdentifierBy(packageType: StoreViewModel.PackageType): ProductIdentifier? = when (packageType) {
    StoreViewModel.PackageType.MONTHLY -> plan.productIdentifiers.monthly
    StoreViewModel.PackageType.YEARLY -> plan.productIdentifiers.yearly
}
