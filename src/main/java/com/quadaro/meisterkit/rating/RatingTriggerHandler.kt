package com.quadaro.meisterkit.rating

import trigger.Trigger
import trigger.TriggerAction

interface RatingTriggerHandler {
    fun handleTrigger(triggerAction: TriggerAction) {
        // Only the first matching trigger runs; with no match nothing happens.
        val trigger = getTriggers().firstOrNull { it.action() == triggerAction } ?: return
        trigger.execute()
    }

    /**
     * Triggers this handler can handle.
     */
    fun getTriggers(): List<Trigger>

    /**
     * The priority of this handler.
     */
    fun getPriority(): Int
}
