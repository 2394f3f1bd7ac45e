package com.quadaro.mindmeister.feature.plan

import com.quadaro.mindmeister.data.model.Account

/**
 * Creates the [PlanItem]'s based on the [Account] it represents.
 */
class PlanItemFactory {

    /**
     * Creates [PlanItem.Plan] from [Account].
     * @param account The [Account] from which the UI item gets created.
     */
    fun createPlanItem(account: Account): PlanItem.Plan {
        // Always starts unsubscribed; subscribed is a var, so callers can mark the current plan
        // afterwards.
        return PlanItem.Plan(
            account = account,
            imageId = account.imageId(),
            name = account.title(),
            description = account.description(),
            subscribed = false,
        )
    }
}
