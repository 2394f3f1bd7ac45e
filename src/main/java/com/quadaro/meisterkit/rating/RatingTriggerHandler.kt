package com.quadaro.meisterkit.rating

import rating.RatingTrigger
import rating.TriggerAction

interface RatingTriggerHandler {
    fun handleTrigger(triggerAction: TriggerAction) {
        // Only the first matching trigger runs; with no match nothing happens.
        val trigger = triggers.firstOrNull { it.action() == triggerAction } ?: return
        trigger.execute()
    }

    /**
     * Triggers this handler can handle.
     */
    val triggers: List<RatingTrigger>

    /**
     * The priority of this handler.
     */
    val priority: Int
}
