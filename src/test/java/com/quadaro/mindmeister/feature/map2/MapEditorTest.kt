/*
 * Opens the map2 editor on maps created on the server and checks each edit both on screen and on
 * the server. The edits covered are layout, children and siblings, retitling with markup,
 * deletion, undo and redo, collapsing, bold text, and copy and paste. Screen checks read the node
 * views, while server checks refetch the map through app.web inside await until the sync lands.
 * The last test calls NodeData's position translation directly, without a screen.
 */
package com.quadaro.mindmeister.feature.map2

import android.os.SystemClock
import android.text.style.StyleSpan
import android.view.MotionEvent
import app.databinding.MapControlsBinding
import app.databinding.MapToolbarBinding
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.quadaro.mindmeister.data.model.FontWeight
import com.quadaro.mindmeister.feature.map2.floatingMenu.FloatingMenuItemId
import com.quadaro.mindmeisterkit.changes.data.NodeData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import testsupport.LoggedInApp

/**
 * The map2 editor (MapViewActivity with MapViewModel, layouter and MapView) on a map of the server stand-in.
 * Native graphics: the layouter measures titles by their shaped glyphs, which legacy graphics mode doesn't shape.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MapEditorTest {
    private lateinit var app: LoggedInApp

    @Before
    fun setUp() {
        app = LoggedInApp()
    }

    @After
    fun tearDown() = app.close()

    /**
     * Returns a set, so checks ignore order and duplicates. The paste test counts duplicates
     * through ideaTitles itself.
     */
    private fun EditorScreen.serverTitles() = app.web.ideaTitles(remoteId).toSet()

    /**
     * Uses firstOrNull rather than single, so callers can poll with ?. until the idea exists. A
     * duplicated title yields its first match.
     */
    private fun EditorScreen.serverIdea(title: String) = app.web.get("api/v3/maps/$remoteId")["ideas"].asJsonArray
        .map { it.asJsonObject }.firstOrNull { it["title"]?.asString == title }

    /** Double-taps a node, types [title] and presses done. */
    private fun EditorScreen.retitle(node: String, title: String) {
        val time = SystemClock.uptimeMillis()
        // A double tap starts title editing. editedNode then waits for the node whose title view
        // model reports that it is editing.
        node(node).onDoubleTap(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        typeAndDone(editedNode(), title)
    }

    @Test
    fun job21_mapOpensLaidOut() {
        val screen = EditorScreen(app, app.web.createMap("Trip", "Flights", "Hotel"))

        assertFalse(screen.activity.viewModel.state.value.isLoading)
        assertEquals(setOf("Trip", "Flights", "Hotel"), screen.titles().toSet())
        // Three distinct x,y pairs for three nodes mean that no two nodes share a position.
        val positions = screen.nodeViews().map { it.x to it.y }.toSet()
        assertEquals("each node has its own place", 3, positions.size)
    }

    @Test
    fun job24_addedChildReachesServer() {
        val screen = EditorScreen(app, app.web.createMap("Trip", "Flights"))

        screen.tap("Flights")
        screen.activity.binding.imageButton1.performClick()
        // firstButton adds a child of the selected node and secondButton adds a sibling. The
        // sibling Hotel must therefore get Trip's id as its parentId, because Flights hangs under
        // Trip.
        screen.popup<MapControlsBinding>().firstButton.performClick()
        screen.typeAndDone(screen.editedNode(), "Visa")

        assertEquals(setOf("Trip", "Flights", "Visa"), screen.titles().toSet())
        screen.await { screen.serverTitles().takeIf { "Visa" in it } }

        // the sibling action puts the new node under the selected node's parent
        screen.tap("Flights")
        screen.activity.binding.imageButton1.performClick()
        screen.popup<MapControlsBinding>().secondButton.performClick()
        screen.typeAndDone(screen.editedNode(), "Hotel")
        screen.await { screen.serverIdea("Hotel")?.takeIf { it["parentId"]?.asLong == screen.serverIdea("Trip")!!["id"].asLong } }
    }

    @Test
    fun job23_retitledNodeReachesServer() {
        val screen = EditorScreen(app, app.web.createMap("Trip", "Flights"))

        screen.retitle("Flights", "**Flights** booked")

        // The screen hides the markup, so characters 0 to 7 read 'Flights' and must carry a
        // StyleSpan. The server keeps the raw '**Flights** booked'.
        assertEquals(setOf("Trip", "Flights booked"), screen.titles().toSet())
        // the markup is drawn: the node's title keeps the bold span
        assertTrue(screen.titleField(screen.node("Flights booked")).text.getSpans(0, 7, StyleSpan::class.java).isNotEmpty())
        screen.await { screen.serverTitles().takeIf { it == setOf("Trip", "**Flights** booked") } }
    }

    @Test
    fun job25_deletedNodeLeavesServer() {
        val screen = EditorScreen(app, app.web.createMap("Trip", "Flights", "Hotel"))

        screen.tap("Hotel")
        screen.activity.binding.imageButton8.performClick()
        // imageButton8 opens the toolbar popup, whose deleteButton removes the selected Hotel.
        screen.popup<MapToolbarBinding>().deleteButton.performClick()

        screen.await { screen.titles().toSet().takeIf { it == setOf("Trip", "Flights") } }
        screen.await { screen.serverTitles().takeIf { it == setOf("Trip", "Flights") } }
    }

    @Test
    fun job30_undoAndRedoReachServer() {
        val screen = EditorScreen(app, app.web.createMap("Trip", "Flights"))
        val before = app.web.revision(screen.remoteId)
        // Both undo and redo are pressed through this one button.
        val undoRedo = screen.activity.binding.bottomBarBinding.undoButton

        // Edits are sent after a few quiet seconds; until then they can be undone.
        screen.retitle("Flights", "Trains")
        screen.await { screen.activity.viewModel.canUndo.value.takeIf { it } }
        undoRedo.performClick()
        screen.await { screen.titles().toSet().takeIf { it == setOf("Trip", "Flights") } }
        screen.await { screen.activity.viewModel.canRedo.value.takeIf { it } }
        undoRedo.performClick()
        screen.await { screen.titles().toSet().takeIf { it == setOf("Trip", "Trains") } }

        screen.await { screen.serverTitles().takeIf { it == setOf("Trip", "Trains") } }
        // poll returns the changes after the revision read before editing. mapNotNull keeps only
        // titles from changes whose newData is an object, so retitle, undo and redo appear as
        // Trains, Flights, Trains.
        val sentTitles = app.web.poll(screen.remoteId, before).mapNotNull {
            it.asJsonObject["newData"]?.takeIf { d -> d.isJsonObject }?.asJsonObject?.get("title")?.asString
        }
        assertEquals(listOf("Trains", "Flights", "Trains"), sentTitles)
    }

    @Test
    fun job26_branchCollapsesAndExpands() {
        val remoteId = app.web.createMap("Trip", "Flights")
        val flights = app.web.get("api/v3/maps/$remoteId")["ideas"].asJsonArray.map { it.asJsonObject }.single { it["title"].asString == "Flights" }
        // Visa is posted under Flights through the do endpoint, against the current revision,
        // before the editor opens. The map therefore loads with a two-level branch.
        val visa = app.web.ideaChange("Add", -1, JsonObject().apply {
            addProperty("title", "Visa"); addProperty("parentId", flights["id"].asLong); addProperty("rank", 1)
        })
        app.web.post("api/v3/maps/$remoteId/do", JsonObject().apply { addProperty("revision", app.web.revision(remoteId)); add("changes", JsonArray().apply { add(visa) }) })
        val screen = EditorScreen(app, remoteId)

        // The test expects exactly one collapse point. Clicking it hides Visa locally and clicking
        // again shows Visa, while the server keeps all three titles throughout.
        screen.collapsePoints().single().performClick()
        screen.await { screen.titles().toSet().takeIf { it == setOf("Trip", "Flights") } }

        screen.collapsePoints().single().performClick()
        screen.await { screen.titles().toSet().takeIf { it == setOf("Trip", "Flights", "Visa") } }
        assertEquals(setOf("Trip", "Flights", "Visa"), screen.serverTitles())
    }

    @Test
    fun job28_boldNodeReachesServer() {
        val screen = EditorScreen(app, app.web.createMap("Trip", "Flights"))

        screen.tap("Flights")
        screen.activity.binding.imageButton4.performClick()
        // imageButton4 opens the floating menu. tapMenuItem waits for each item, so Font must
        // reveal BoldFontWeight.
        screen.tapMenuItem(FloatingMenuItemId.Font)
        screen.tapMenuItem(FloatingMenuItemId.BoldFontWeight)

        screen.await { screen.node("Flights").viewModel!!.style.fontWeight.takeIf { it == FontWeight.BOLD } }
        // The server stores the weight as the string bold.
        screen.await { screen.serverIdea("Flights")?.get("fontWeight")?.takeIf { it.isJsonPrimitive && it.asString == "bold" } }
    }

    @Test
    fun job31_copiedBranchIsPastedAndReachesServer() {
        val remoteId = app.web.createMap("Trip", "Flights", "Hotel")
        val flights = app.web.get("api/v3/maps/$remoteId")["ideas"].asJsonArray.map { it.asJsonObject }.single { it["title"].asString == "Flights" }
        val visa = app.web.ideaChange("Add", -1, JsonObject().apply {
            addProperty("title", "Visa"); addProperty("parentId", flights["id"].asLong); addProperty("rank", 1)
        })
        app.web.post("api/v3/maps/$remoteId/do", JsonObject().apply { addProperty("revision", app.web.revision(remoteId)); add("changes", JsonArray().apply { add(visa) }) })
        val screen = EditorScreen(app, remoteId)

        screen.tap("Flights")
        screen.activity.binding.imageButton8.performClick()
        // secondButton on the selected Flights, then exportButton on Hotel, must together yield a
        // copy of the whole branch. The result should be two Flights and two Visa, with Hotel
        // still present.
        screen.popup<MapToolbarBinding>().secondButton.performClick()
        screen.idle()
        screen.tap("Hotel")
        screen.activity.binding.imageButton8.performClick()
        screen.popup<MapToolbarBinding>().exportButton.performClick()

        screen.await { screen.titles().takeIf { it.count { t -> t == "Flights" } == 2 } }
        screen.await { app.web.ideaTitles(screen.remoteId).takeIf { it.count { t -> t == "Flights" } == 2 } }
        // the branch is pasted whole, under the paste target, which stays
        screen.await { app.web.ideaTitles(screen.remoteId).takeIf { it.count { t -> t == "Visa" } == 2 && "Hotel" in it } }
    }

    @Test
    fun job31_topNodeWithoutPositionPastedIntoItsMapIsMovedAside() {
        // A NodeData with no position, translated at level 1 within the same map id, gets pos 10,
        // 10.
        assertEquals(listOf(10, 10), NodeData().withTranslatedPosition(originalMapId = 1, newMapId = 1, level = 1).pos)
    }
}
