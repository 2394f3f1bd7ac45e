/*
 * Declares the app's rating triggers as four RatingRule instances, each built from the given
 * context and one MindMeisterTriggerAction, and exposes them as the handler's trigger list with
 * priority 3.
 */
package com.quadaro.mindmeister.feature.rating

import android.content.Context
import com.quadaro.meisterkit.rating.RatingTriggerHandler
import rating.RatingRule
import rating.RatingTrigger
import rating.TriggerAction

internal class MMRatingConfiguration(context: Context) : RatingTriggerHandler {
    /**
     * The getter builds a new list on each access, and it only runs after construction, so it can
     * use the rule properties declared further down without finding them uninitialized.
     */
    override val triggers: List<RatingTrigger>
        get() = listOf(
            exportMapRule,
            mapThemeChangeRule,
            addMemberRule,
            showMapListRule
        )

    override val priority = 3

    /**
     * Each action supplies its fixed string as actionName through the TriggerAction interface.
     */
    internal enum class MindMeisterTriggerAction(override val actionName: String) : TriggerAction {
        ExportMap("exportMapTrigger"), AddNewMember("addNewMemberTrigger"), MapThemeChange("mapThemeChangeTrigger"), ShowMapListAfterEdit("showMapListAfterMapEditTrigger")
    }

    companion object

    private val exportMapRule = RatingRule(1, context, MindMeisterTriggerAction.ExportMap)
    private val mapThemeChangeRule = RatingRule(1, context, MindMeisterTriggerAction.MapThemeChange)
    private val addMemberRule = RatingRule(1, context, MindMeisterTriggerAction.AddNewMember)
    /**
     * Unlike the other three rules, the map-list rule is built with 3 instead of 1 as its first
     * argument.
     */
    private val showMapListRule = RatingRule(3, context, MindMeisterTriggerAction.ShowMapListAfterEdit)
}
