/*
 * Lists store subscription products as subclasses, each fixing a product id, a subscription type,
 * a renewal length in months and an active flag, all handed on to ProductIdentifier. The companion
 * builds one instance of each into a list, filters the active ones once, and resolves an incoming
 * id by normalising it to the 2004 family before searching the active list. Only the 2004 set and
 * PersonalYearlyTrial2304 stay active; the 1801 and unsuffixed sets are all marked inactive.
 */
package com.quadaro.mindmeister.subscription

import com.quadaro.meisterkit.topmindkit.storemind.model.ProductIdentifier
import com.quadaro.meisterkit.topmindkit.storemind.model.ProductType

/**
 * The properties override ProductIdentifier's and are also passed to its constructor; active
 * defaults to true unless a subclass passes false.
 */
sealed class SubscriptionProduct(
    override val productId: String,
    override val type: ProductType,
    override val renewalDurationInMonths: Int?,
    override val active: Boolean = true,
) : ProductIdentifier(productId, type, renewalDurationInMonths, active) {

    /**
     * These six take the default active flag, so they are the only targets that findByProductId's
     * ".2004" normalisation can return.
     */
    class PersonalMonthlyTrial2004 : SubscriptionProduct("com.quadaro.mindmeister.personal.monthly.trial.2004", ProductType.SUBSCRIPTION, 1)
    class PersonalMonthly2004 : SubscriptionProduct("com.quadaro.mindmeister.personal.monthly.2004", ProductType.SUBSCRIPTION, 1)
    class PersonalYearly2004 : SubscriptionProduct("com.quadaro.mindmeister.personal.yearly.2004", ProductType.SUBSCRIPTION, 12)
    class ProMonthlyTrial2004 : SubscriptionProduct("com.quadaro.mindmeister.pro.monthly.trial.2004", ProductType.SUBSCRIPTION, 1)
    class ProMonthly2004 : SubscriptionProduct("com.quadaro.mindmeister.pro.monthly.2004", ProductType.SUBSCRIPTION, 1)
    class ProYearly2004 : SubscriptionProduct("com.quadaro.mindmeister.pro.yearly.2004", ProductType.SUBSCRIPTION, 12)

    /**
     * Active by default, so it appears in both all and active; its id lacks the prefix the other
     * products share.
     */
    class PersonalYearlyTrial2304 : SubscriptionProduct("mindmeister.personal.yearly.trial.2304", ProductType.SUBSCRIPTION, renewalDurationInMonths = 12)

    /**
     * Marked inactive, so these appear in all but are filtered out of active and are never
     * returned by findByProductId.
     */
    class PersonalMonthlyTrial1801 : SubscriptionProduct("com.quadaro.mindmeister.personal.monthly.trial.1801", ProductType.SUBSCRIPTION, 1, active = false)
    class PersonalMonthly1801 : SubscriptionProduct("com.quadaro.mindmeister.personal.monthly.1801", ProductType.SUBSCRIPTION, 1, active = false)
    class PersonalYearly1801 : SubscriptionProduct("com.quadaro.mindmeister.personal.yearly.1801", ProductType.SUBSCRIPTION, 12, active = false)
    class ProMonthlyTrial1801 : SubscriptionProduct("com.quadaro.mindmeister.pro.monthly.trial.1801", ProductType.SUBSCRIPTION, 1, active = false)
    class ProMonthly1801 : SubscriptionProduct("com.quadaro.mindmeister.pro.monthly.1801", ProductType.SUBSCRIPTION, 1, active = false)
    class ProYearly1801 : SubscriptionProduct("com.quadaro.mindmeister.pro.yearly.1801", ProductType.SUBSCRIPTION, 12, active = false)

    /**
     * Unsuffixed ids are also inactive; findByProductId maps e.g.
     * "com.quadaro.mindmeister.pro.monthly" to "com.quadaro.mindmeister.pro.monthly.2004" and
     * returns a ProMonthly2004.
     */
    class PersonalMonthlyTrial : SubscriptionProduct("com.quadaro.mindmeister.personal.monthly.trial", ProductType.SUBSCRIPTION, 1, active = false)
    class PersonalMonthly : SubscriptionProduct("com.quadaro.mindmeister.personal.monthly", ProductType.SUBSCRIPTION, 1, active = false)
    class PersonalYearly : SubscriptionProduct("com.quadaro.mindmeister.personal.yearly", ProductType.SUBSCRIPTION, 12, active = false)
    class ProMonthlyTrial : SubscriptionProduct("com.quadaro.mindmeister.pro.monthly.trial", ProductType.SUBSCRIPTION, 1, active = false)
    class ProMonthly : SubscriptionProduct("com.quadaro.mindmeister.pro.monthly", ProductType.SUBSCRIPTION, 1, active = false)
    class ProYearly : SubscriptionProduct("com.quadaro.mindmeister.pro.yearly", ProductType.SUBSCRIPTION, 12, active = false)

    internal companion object {
        // Holds one instance of each subclass; the order here is the order callers of all see.
        private val ALL_PRODUCTS: List<SubscriptionProduct> = listOf(
            PersonalMonthlyTrial(),
            PersonalMonthly(),
            PersonalYearly(),
            ProMonthlyTrial(),
            ProMonthly(),
            ProYearly(),
            PersonalMonthlyTrial1801(),
            PersonalMonthly1801(),
            PersonalYearly1801(),
            ProMonthlyTrial1801(),
            ProMonthly1801(),
            ProYearly1801(),
            PersonalMonthlyTrial2004(),
            PersonalMonthly2004(),
            PersonalYearly2004(),
            ProMonthlyTrial2004(),
            ProMonthly2004(),
            ProYearly2004(),
            PersonalYearlyTrial2304(),
        )

        // Computed once when the companion initialises; each subclass passes a constant flag, so
        // the result stays fixed.
        private val ACTIVE_PRODUCTS = ALL_PRODUCTS.filter { it.active }

        // Maps any product id to its ".2004" variant and looks it up among the active products
        fun findByProductId(productIdentifier: String): SubscriptionProduct? {
            // Each suffix is removed wherever it appears, not just at the end, e.g.
            // "com.quadaro.mindmeister.pro.yearly.1801" becomes
            // "com.quadaro.mindmeister.pro.yearly.2004". An id carrying any other suffix gets
            // ".2004" appended after it and matches nothing.
            val newProductIdentifier = productIdentifier
                .replace(".2004", "")
                .replace(".1801", "") + ".2004"
            // Active ids are distinct, so at most one entry matches. For example
            // "com.quadaro.mindmeister.personal.monthly.trial.1801" loses ".1801", gains ".2004"
            // and matches PersonalMonthlyTrial2004.
            return active.firstOrNull {
                it.productId == newProductIdentifier
            }
        }

        // Returns the same list instance on every call, not a fresh copy.
        val all: List<SubscriptionProduct> get() = ALL_PRODUCTS
        // Likewise returns the one filtered list built at initialisation.
        val active: List<SubscriptionProduct> get() = ACTIVE_PRODUCTS

    }
}
