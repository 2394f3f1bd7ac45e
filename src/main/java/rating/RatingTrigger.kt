package rating

/**
 * A condition for the rating prompt that is fed by one [TriggerAction].
 */
interface RatingTrigger {

    /**
     * The action this trigger counts.
     */
    fun action(): TriggerAction

    /**
     * Records one occurrence of the action.
     */
    fun execute()

    /**
     * Whether the action has occurred often enough.
     */
    fun isTriggered(): Boolean

    /**
     * Forgets the recorded occurrences.
     */
    fun reset()
}
