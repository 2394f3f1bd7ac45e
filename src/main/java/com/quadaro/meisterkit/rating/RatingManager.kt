package com.quadaro.meisterkit.rating

import com.quadaro.meisterkit.tracking.Event
import tracking.TaskScheduler
import rating.TriggerAction

/**
 * The RatingManager decides whether the app rating prompt should be shown, based on the
 * configured triggers, the configured threshold and the stored rating state.
 *
 * Responsibilities:
 *  - Keeps track if the prompt was completed or forced
 *  - Checks whether a prompt should be shown based on the trigger status and the stored state.
 *  - Tracks the prompt events.
 *
 * Dependencies:
 *  - FeedbackSender: Responsible for sending feedback.
 *  - RatingTriggerHandler: Holds the triggers and the threshold for the rating prompt.
 *  - RatingStorage: Stores the rating state.
 */
class RatingManager(
  private val ratingFeedbackDelegate: FeedbackSender,
  private val configuration: RatingTriggerHandler,
  private val preferences: RatingStorage,
) : FeedbackSender by ratingFeedbackDelegate {
    // Flag in case user dismissed the prompt
    private var dismissed = false

    // Indicates if prompt should be shown even if conditions are not met
    private var promptForced = false

    /**
     * Shows the prompt when the configured threshold is reached,
     * otherwise tracks the prompt screen bounce event.
     */
    fun requestPrompt() {
        val thresholdIsReached = isThresholdReached()
        // The two branches are exhaustive. Below the threshold, only a bounce event is tracked and
        // no prompt is requested.
        when {
            thresholdIsReached -> {
                // Threshold reached -> present the Prompt
                showPrompt()
            }

            !thresholdIsReached -> {
                // threshold not reached
                TaskScheduler.schedule(Event.AppRatingScreenBounce())
            }
        }
    }

    /**
     * Passes a trigger action to the rating configuration.
     *
     * @param triggerAction The trigger action to be registered.
     */
    fun registerTrigger(triggerAction: TriggerAction) {
        configuration.handleTrigger(triggerAction)
    }

    /**
     * Tracks the prompt event and blocks further rating.
     */
    private fun showPrompt() {
        // No UI is shown here. This only schedules tracking and blocks rating in storage.
        TaskScheduler.schedule(Event.AppRatingPromptShown())

        // mark prompt as displayed
        preferences.blockRating()
    }

    /**
     * Forces the rating prompt to be shown, bypassing the normal conditions.
     */
    fun forcePrompt() {
        // Skip threshold conditions
        promptForced = true
    }

    /**
     * Checks if the presentation count reaches the configured threshold.
     *
     * @return `true` if the presentation count meets or exceeds the configured threshold; `false` otherwise.
     */
    private fun isThresholdReached(): Boolean {
        val triggerAmount = preferences.getPresentationCount()
        // For example, with priority 3, counts of 3 or more reach the threshold and a count of 2
        // tracks a bounce.
        return (triggerAmount >= configuration.priority)
    }

    /**
     * Rating can be blocked by the user once the configured threshold is reached.
     */
    fun isRatingBlockable(): Boolean = isThresholdReached()

    /**
     * Marks the rating prompt as completed.
     * This increments the presentation count, records the display time and schedules a tracking event.
     * Sets the dismissed flag and clears the forced prompt flag.
     */
    fun markCompleted() {
        // record that we showed the prompt
        preferences.incrementPresentationCount()
        preferences.recordDisplayTime()

        TaskScheduler.schedule(Event.AppRatingView())
        // dismissed lives only in memory. Once set, shouldShowPrompt returns false for this
        // instance until reset() or forcePrompt().
        promptForced = false
        dismissed = true
    }

    /**
     * Defers showing the rating prompt by blocking rating.
     */
    fun remindLater() {
        // defer next prompt
        preferences.blockRating()
    }

    /**
     * Resets the internal state of the feedback tracking system, resetting all triggers
     * and clearing the flags and the stored rating state.
     */
    fun reset() {
        // Triggers are reset before the stored state and in-memory flags are cleared, so nothing
        // previously triggered survives.
        configuration.triggers.forEach { it.reset() }
        preferences.clearRatingState()
        dismissed = false
        promptForced = false
    }

    /**
     * The order of checks matters: a forced prompt wins over dismissed, blocked and every trigger
     * check.
     */
    internal fun shouldShowPrompt(): Boolean {
        // pre-conditions that decide the result early
        if (promptForced) return true // always show
        if (dismissed) return false
        if (preferences.isRatingBlocked()) return false

        val isDue = preferences.isRatingDue()
        if (isDue) return false

        // without triggers the prompt can not show
        val triggers = configuration.triggers
        if (triggers.isEmpty()) return false

        // iterate through all triggers if at least one is triggered, then push the app rating
        triggers.forEach { trigger ->
            if (trigger.isTriggered()) return true
        }
        // Reached only when no trigger fired. The return inside forEach exits the whole function
        // at the first triggered one.
        return false
    }
}
