package com.quadaro.mindmeisterkit.api.v2.model

import com.quadaro.mindmeisterkit.model.Account
import com.quadaro.mindmeisterkit.model.UserProfile

data class License(
    val id: Long? = null,
    var plan: Plan? = null,
    val state: String? = null,
    val is_grace_period: Boolean = false,
    val academic: Boolean = false,
    val team_id: Long? = null,
    val valid_from: String? = null,
    val valid_until: String? = null
) {

    // Check if the license is active.
    val isActive: Boolean
        get() = is_grace_period || state == "active"

    // If academic then convert plan name to academic name
    fun updatePlanName() {
        // Only academic licenses are renamed. Personal becomes edu personal and Pro becomes edu
        // pro.
        if (academic) {
            // Nothing happens when plan is null.
            plan?.apply {
                name = when (name) {
                    Account.PERSONAL.value -> {
                        Account.EDU_PERSONAL.value
                    }
                    Account.PRO.value -> {
                        Account.EDU_PRO.value
                    }
                    else -> {
                        // This equals name inside apply, so any other name, including null, is
                        // kept unchanged.
                        plan?.name
                    }
                }
            }
        }
    }

    /**
     * True only when the user is above BASIC now and this license is inactive or on the BASIC plan.
     */
    fun willDowngradeUserAccountToBasic(userProfile: UserProfile): Boolean =
        Account.from(userProfile.account) != Account.BASIC &&
            (Account.from(plan?.name) == Account.BASIC || !isActive)

    /**
     * Represents a single plan which has a name and possibly a number of months
     */
    data class Plan(
        val months: Int? = null,
        var name: String? = null
    )
}
