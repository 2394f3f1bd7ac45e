/*
 * Maps a license's plan to a store product identifier. PERSONAL and PRO accounts map to their 2004
 * monthly or yearly product, while a missing plan or any other account gives null.
 */
package com.quadaro.mindmeister.subscription

import com.quadaro.meisterkit.topmindkit.storemind.model.ProductIdentifier
import com.quadaro.mindmeister.api.v2.model.License
import com.quadaro.mindmeister.data.model.Account

internal fun License.toProductIdentifier(): ProductIdentifier? {
    val plan = plan ?: return null
    val account = Account.from(plan.name)
    return when (account) {
        Account.PERSONAL -> {
            // Only exactly 1 month picks the monthly product; any other value, such as 12 or 0,
            // falls to the yearly one.
            when (plan.months) {
                1 -> SubscriptionProduct.PersonalMonthly2004()
                else -> SubscriptionProduct.PersonalYearly2004()
            }
        }
        Account.PRO -> {
            when (plan.months) {
                1 -> SubscriptionProduct.ProMonthly2004()
                else -> SubscriptionProduct.ProYearly2004()
            }
        }
        else -> null
    }
}
