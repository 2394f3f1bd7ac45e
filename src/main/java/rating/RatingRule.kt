package rating

import android.content.Context
import android.content.SharedPreferences

/**
 * A [RatingTrigger] that fires once its action has occurred [threshold] times. The count is kept in
 * shared preferences under the action's name, so it survives restarts.
 */
class RatingRule(
    private val threshold: Int,
    context: Context,
    private val triggerAction: TriggerAction,
) : RatingTrigger {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(context.packageName + ".RatingRule", Context.MODE_PRIVATE)

    private val countKey = triggerAction.actionName

    override fun action(): TriggerAction = triggerAction

    override fun execute() {
        preferences.edit().putInt(countKey, preferences.getInt(countKey, 0) + 1).apply()
    }

    override fun isTriggered(): Boolean = preferences.getInt(countKey, 0) >= threshold

    override fun reset() {
        preferences.edit().remove(countKey).apply()
    }
}
