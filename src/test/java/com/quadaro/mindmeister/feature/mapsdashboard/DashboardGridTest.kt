/*
 * Checks the maps dashboard end to end against the server behind app.web. Maps seeded there are
 * synced into the app, and then the launched MapsDashboardActivity is checked for its texts, tabs,
 * header drawing, the end of the Recent list and its bottom-bar pages. The view helpers at the end
 * walk the decor view tree, so every check reads views as they are laid out rather than adapter
 * data. The three shorter tests build a MeisterBottomBar straight from an attribute set and check
 * how its tabs come from an XML resource.
 */
package com.quadaro.mindmeister.feature.mapsdashboard

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.quadaro.meisterkit.views.MeisterBottomBar
import com.quadaro.mindmeister.R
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import testsupport.LoggedInApp

/** The dashboard's map grid shows the maps that the server lists for a user without a team. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DashboardGridTest {
    /**
     * Created fresh in setUp and closed in tearDown, so no server data or synced maps carry over
     * from one test to the next.
     */
    private lateinit var app: LoggedInApp

    @Before
    fun setUp() {
        app = LoggedInApp()
    }

    @After
    fun tearDown() = app.close()

    @Test
    fun gridShowsTheServersMaps() {
        repeat(2) { app.web.createMap("Map $it") } // three maps in all: the free plan's limit
        val starred = app.web.createMap("Holiday plans", "Flights")
        // Stars the third map on the server before the sync, so the synced data already holds one
        // favourite for the card and for the Starred page.
        app.web.post("api/v3/maps/$starred/starred", JsonObject().apply { addProperty("starred", true) })
        // The sync runs before the activity is built, so the dashboard opens on maps that are
        // already stored locally.
        app.koin.get<MindMeisterWorkManager>().enqueueUserAndMapsSync()
        app.runPendingWork()

        val activity = Robolectric.buildActivity(MapsDashboardActivity::class.java).setup().get()
        // Twenty rounds of running main-looper tasks and sleeping 50 ms give background loading
        // about a second of wall time to post its results.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

        val texts = visibleTexts(activity.window.decorView)
        assertTrue(texts.toString(), "Holiday plans" in texts)
        // Only views that are shown count, so pages or tabs that are hidden in the tree cannot
        // satisfy the checks below.
        val page = views(activity.window.decorView).filter { it.isShown }
        // The tab labels are read from the first shown TabLayout in depth-first tree order.
        assertEquals(listOf("All", "Team", "My maps"), page.filterIsInstance<TabLayout>().first().let { t -> (0 until t.tabCount).map { t.getTabAt(it)!!.text } })
        assertTrue(page.first { it.id == R.id.cardFavourite }.let { it.width > 0 && (it as ImageView).drawable != null })

        // the page title is drawn in the header (dark text on the primary colour)
        val header = activity.binding.appBar
        // createBitmap throws for a zero width or height, so this line also fails if the app bar
        // was never laid out.
        val drawn = Bitmap.createBitmap(header.width, header.height, Bitmap.Config.ARGB_8888).also { header.draw(Canvas(it)) }
        // Passes when any fully opaque pixel has a luminance under 0.1, which means dark text was
        // drawn somewhere in the header.
        assertTrue((0 until drawn.width).any { x -> (0 until drawn.height).any { y -> drawn.getPixel(x, y).let { Color.alpha(it) == 255 && Color.luminance(it) < 0.1f } } })

        // dragged to its end, the Recent list's last row, the map-limit banner, shows its button clear of Add idea, + and the bar
        val list = page.first { it.id == R.id.recycler_view && it.getGlobalVisibleRect(Rect()) }
        // Each round is a drag of 21 events at x 100, from y 300 to y 60: 240 px upward over 320
        // ms, after which the main looper runs. Six rounds move the content about 1440 px toward
        // its end.
        repeat(6) {
            val t = SystemClock.uptimeMillis()
            (0..20).forEach { i -> list.dispatchTouchEvent(MotionEvent.obtain(t, t + 16L * i, if (i == 0) MotionEvent.ACTION_DOWN else if (i < 20) MotionEvent.ACTION_MOVE else MotionEvent.ACTION_UP, 100f, 300f - 12f * i, 0)) }
            shadowOf(Looper.getMainLooper()).idle()
        }
        val upgrade = onScreen(views(list).first { it.id == R.id.actionButton })
        val addIdea = views(activity.window.decorView).first { it is TextView && it.text == activity.getString(R.string.addBlitzIdeaButton) }
        // Rect.intersects is strict, so a banner button whose edge only touches the edge of
        // another control still passes.
        listOf(addIdea, activity.binding.fab, activity.binding.bottomBar).forEach { assertFalse("$upgrade under ${onScreen(it)}", Rect.intersects(upgrade, onScreen(it))) }

        // a page is chosen from the bottom bar
        val starredTab = activity.findViewById<View>(R.id.tab_favourites)!!
        // A positive height shows the tab was laid out, not just inflated.
        assertTrue(starredTab.height > 0)
        starredTab.performClick()
        repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        assertEquals(activity.getString(R.string.favouriteMapsTitle), activity.binding.collapsingToolbar.title)

        // a page with no maps (Shared with me) shows its own empty title on screen
        activity.findViewById<View>(R.id.tab_shared)!!.performClick()
        repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        assertTrue(views(activity.window.decorView).any { it is TextView && it.text.toString() == activity.getString(R.string.teamMapsEmptyTitle) && it.isShown && it.width > 0 && it.getGlobalVisibleRect(Rect()) })
    }

    @Test
    fun barInflatedWithATabsResourceShowsItsTabs() {
        // The bar is built with no parent and only the tabsResource attribute, which names the XML
        // tab list.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.tabsResource, "@xml/bottom_bar_tabs").build()
        val bar = MeisterBottomBar(app.app, attrs)
        // When no tab has been chosen, the recent tab is expected to be the selected one.
        assertEquals(R.id.tab_recent, bar.selectedTabId)
        assertTrue(bar.findViewById<View>(R.id.tab_favourites) != null)
    }

    @Test
    fun barWithOneTabShowsIt() {
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.tabsResource, "@xml/bottom_bar_one_tab").addAttribute(R.attr.showLabels, "true").build()
        val bar = MeisterBottomBar(app.app, attrs)
        assertEquals(R.id.tab_recent, bar.selectedTabId)
        // Setting the bar as an activity's content view lets it be measured and laid out, which
        // the width checks need.
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(bar)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(bar.width > 0 && bar.findViewById<View>(R.id.tab_recent)!!.width == bar.width) // the one tab spans the bar
    }

    @Test
    fun settingTheTabsAgainReplacesThem() {
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.showLabels, "true").build()
        val bar = MeisterBottomBar(app.app, attrs)
        bar.setTabResource(R.xml.bottom_bar_tabs)
        // The child count after one load is the baseline, and a second load must replace the tabs
        // rather than add to them.
        val count = bar.childCount
        bar.setTabResource(R.xml.bottom_bar_tabs)
        assertEquals(count, bar.childCount)
        // A single match for tab_recent in the whole tree shows that the first set of tabs is
        // gone.
        assertEquals(1, views(bar).count { it.id == R.id.tab_recent })
    }

    /**
     * Walks depth-first with the root first, and lists every view whatever its visibility.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * Builds a rectangle from the screen position of the view's top-left corner plus its size, so
     * views in different windows are compared on one scale.
     */
    private fun onScreen(view: View) = IntArray(2).also { view.getLocationOnScreen(it) }.let { Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }

    /**
     * A subtree whose root is not VISIBLE is skipped whole, so the texts of hidden or gone parents
     * never appear. Buttons count too, since they are TextViews.
     */
    private fun visibleTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }
}
