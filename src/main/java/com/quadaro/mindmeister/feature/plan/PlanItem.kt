package com.quadaro.mindmeister.feature.plan

import com.quadaro.mindmeister.data.model.Account

/**
 * Representation of different types of items in the plans list.
 */
sealed interface PlanItem {
    /**
     * Holds sufficient information to show a particular [Account] to the user.
     */
    data class Plan(
        val account: Account,
        val imageId: Int,
        val name: Int,
        val description: Int,
        var subscribed: Boolean,
    ): PlanItem

    /**
     * Holds information to show a particular separator to the user, e.g. between [Plan] rows.
     */
    data class Separator(val leftInset: Int): PlanItem

    /**
     * Holds information to show an upgrade row to the user.
     */
    data class Upgrade(val isUnlimitedMapsExperimentEnabled: Boolean): PlanItem
}
