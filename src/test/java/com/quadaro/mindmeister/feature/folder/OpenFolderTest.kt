/*
 * Prepares server data through app.web: a folder, a map moved into it, and a map left outside.
 * After the sync, the test opens the dashboard and switches its ViewPager2 to page 2. It then
 * clicks the nearest clickable ancestor of the shown Travel label. The intent this starts builds
 * FolderActivity, whose shown texts must include the moved map and not the other. views walks the
 * view tree so views are found by type and text without ids.
 */
package com.quadaro.mindmeister.feature.folder

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.JsonObject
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

/** A server folder on the dashboard's grid opens FolderActivity, which lists the maps in that folder. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class OpenFolderTest {
    private lateinit var app: LoggedInApp

    @Before
    fun setUp() {
        app = LoggedInApp()
    }

    @After
    fun tearDown() = app.close()

    @Test
    fun tappingAFolderOpensItsMaps() {
        // The folders/add response carries the new folder's id, which the move call below needs.
        val folderId = app.web.post("api/v3/folders/add", JsonObject().apply { addProperty("name", "Travel") })["folder_id"].asLong
        val inFolder = app.web.createMap("Holiday plans", "Flights")
        app.web.post("api/v3/maps/$inFolder/move", JsonObject().apply { addProperty("folder_id", folderId) })
        app.web.createMap("Shopping list")
        app.koin.get<MindMeisterWorkManager>().enqueueUserAndMapsSync()
        app.runPendingWork()

        val dashboard = Robolectric.buildActivity(MapsDashboardActivity::class.java).setup().get()
        settle()
        // the "all maps and folders" page of the dashboard
        views(dashboard.window.decorView).filterIsInstance<ViewPager2>().single().setCurrentItem(2, false)
        settle()
        // Only views on screen count, and single fails if the label is shown twice or not at all.
        val folderLabel = views(dashboard.window.decorView).filterIsInstance<TextView>().single { it.isShown && it.text.toString() == "Travel" }
        val folderIcon = (folderLabel.parent as View).findViewById<ImageView>(com.quadaro.mindmeister.R.id.folderIcon)!!
        // The folder's icon has been laid out with a nonzero width and has an image set.
        assertTrue(folderIcon.width > 0 && folderIcon.drawable != null)
        // The label may have no click listener of its own, so the walk climbs through its parents
        // to the first one that has a listener.
        generateSequence<View>(folderLabel) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()

        val started = shadowOf(dashboard).nextStartedActivity
        assertEquals(FolderActivity::class.java.name, started.component?.className)
        val folder = Robolectric.buildActivity(FolderActivity::class.java, started).setup().get()
        settle()
        // Only shown views count, so texts from hidden or off-screen views don't affect the
        // result.
        val texts = views(folder.window.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }
        assertTrue(texts.toString(), "Holiday plans" in texts)
        assertFalse(texts.toString(), "Shopping list" in texts)
    }

    private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

    /**
     * Pre-order, depth-first: each view comes first, then the subtrees of its children in order.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
}
