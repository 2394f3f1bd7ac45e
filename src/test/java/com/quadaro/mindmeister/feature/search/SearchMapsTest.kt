/*
 * Two maps are created on the web side and synced in. The test clicks the dashboard's search
 * button and builds the started SearchActivity from that intent. It checks that the toolbar title
 * is laid out with width, types a query, and collects the visible texts of the window's view tree
 * to check that only the matching map shows.
 */
package com.quadaro.mindmeister.feature.search

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quadaro.mindmeister.feature.mapsdashboard.MapsDashboardActivity
import com.quadaro.mindmeister.network.MindMeisterWorkManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import testsupport.LoggedInApp

/** The dashboard's search button opens the search screen, and typing finds a listed map. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SearchMapsTest {
    private lateinit var app: LoggedInApp

    @Before
    fun setUp() {
        app = LoggedInApp()
    }

    @After
    fun tearDown() = app.close()

    /**
     * Twenty rounds of idling the main looper, with a 50 ms sleep between them, give background
     * work about a second to post its results.
     */
    private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

    @Test
    fun typingFindsAListedMap() {
        app.web.createMap("Holiday plans", "Flights")
        app.web.createMap("Budget 2027")
        app.koin.get<MindMeisterWorkManager>().enqueueUserAndMapsSync()
        // Runs the queued sync so that both maps are in the app before the dashboard opens.
        app.runPendingWork()

        val dashboard = Robolectric.buildActivity(MapsDashboardActivity::class.java).setup().get()
        settle()
        dashboard.binding.searchButton.performClick()
        // The search screen is started from the dashboard activity, so the dashboard's shadow
        // holds the intent.
        val started = shadowOf(dashboard).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, started.component!!.className)

        val search = Robolectric.buildActivity(SearchActivity::class.java, started).setup().get()
        settle()
        // the toolbar's title has room beside the search field
        val title = (0 until search.binding.toolbar.childCount).map { search.binding.toolbar.getChildAt(it) }
            .filterIsInstance<TextView>().single { it.text.toString() == search.supportActionBar!!.title.toString() }
        assertTrue(title.width > 0)
        // The lowercase query must still match Holiday plans.
        search.binding.editText.setText("holi")
        settle()

        val texts = visibleTexts(search.window.decorView)
        assertTrue(texts.toString(), "Holiday plans" in texts)
        assertFalse(texts.toString(), "Budget 2027" in texts)
    }

    /**
     * Collects texts depth first. A view that is not VISIBLE hides its whole subtree, and views
     * that are neither groups nor TextViews add nothing.
     */
    private fun visibleTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }
}
