/*
 * Holds a license from the API, decides whether it counts as active, and renames academic plans to
 * their education variants in place.
 */
package com.quadaro.mindmeister.api.v2.model

import com.quadaro.mindmeister.data.model.Account

data class License(
    val id: Long? = null,
    var plan: Plan? = null,
    val state: String? = null,
    val is_grace_period: Boolean = false,
    val academic: Boolean = false,
    val team_id: Long? = null,
    val valid_from: String? = null,
    val valid_until: String? = null,
) {
    /**
     * A grace period counts as active whatever the state string holds.
     */
    fun isActive(): Boolean =
        is_grace_period || state == "active"

    data class Plan(
        val months: Int? = null,
        var name: String? = null,
    )

    fun updatePlanName() {
        if (academic && plan != null) {
            // Only PERSONAL and PRO names change; any other name, including null, is kept.
            plan!!.name = when (plan?.name) {
                Account.PERSONAL.value -> Account.EDU_PERSONAL.value
                Account.PRO.value -> Account.EDU_PRO.value
                else -> plan?.name
            }
        }
    }
}
