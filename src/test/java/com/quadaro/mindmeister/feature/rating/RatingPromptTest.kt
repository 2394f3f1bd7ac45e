/*
 * Tests RatingManager with the app's trigger configuration and a real RatingStorage, under a plain
 * Application. The prompt needs three ShowMapListAfterEdit triggers. After markCompleted it stays
 * hidden both in the same manager and in a fresh one. Each action counts under its own trigger,
 * and remindLater hides the prompt unless forcePrompt is called.
 */
package com.quadaro.mindmeister.feature.rating

import android.app.Application
import com.quadaro.meisterkit.rating.FeedbackSender
import com.quadaro.meisterkit.rating.RatingManager
import com.quadaro.meisterkit.rating.RatingStorage
import com.quadaro.mindmeister.feature.rating.MMRatingConfiguration.MindMeisterTriggerAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The rate-the-app prompt shows by the app's trigger rules, once, and not while blocked or recent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RatingPromptTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * A feedback sender that always returns success and sends nothing.
     */
    private val noFeedback = object : FeedbackSender {
        override suspend fun sendFeedback(feedback: String) = Result.success(Unit)
    }

    /**
     * Each call builds a new manager, so a second call shows what persists beyond one manager's
     * session.
     */
    private fun manager() = RatingManager(noFeedback, MMRatingConfiguration(context), RatingStorage(context))

    @Test
    fun promptShowsOnceTheMapListTriggerFiredThreeTimes() {
        val manager = manager()
        // Two triggers are one short of the three that show the prompt.
        repeat(2) { manager.registerTrigger(MindMeisterTriggerAction.ShowMapListAfterEdit) }
        assertFalse(manager.shouldShowPrompt())
        manager.registerTrigger(MindMeisterTriggerAction.ShowMapListAfterEdit)
        assertTrue(manager.shouldShowPrompt())

        manager.markCompleted()
        assertFalse("dismissed for this session", manager.shouldShowPrompt())
        assertFalse("shown less than a day ago", manager().shouldShowPrompt())
        // After this sequence the storage holds a presentation count of one.
        assertEquals(1, RatingStorage(context).getPresentationCount())
    }

    @Test
    fun eachActionCountsUnderItsOwnTrigger() {
        val configuration = MMRatingConfiguration(context)
        val manager = RatingManager(noFeedback, configuration, RatingStorage(context))
        manager.registerTrigger(MindMeisterTriggerAction.MapThemeChange)
        assertEquals(listOf(MindMeisterTriggerAction.MapThemeChange),
            configuration.triggers.filter { it.isTriggered() }.map { it.action() })
        manager.reset()
        assertFalse(manager.shouldShowPrompt())
    }

    @Test
    fun blockedOrThresholdReachedPromptStaysHidden() {
        val manager = manager()
        manager.registerTrigger(MindMeisterTriggerAction.ExportMap)
        // remindLater hides the prompt even though a trigger was registered.
        manager.remindLater()
        assertFalse(manager.shouldShowPrompt())
        manager.forcePrompt()
        assertTrue("a forced prompt wins over the block", manager.shouldShowPrompt())
    }
}
