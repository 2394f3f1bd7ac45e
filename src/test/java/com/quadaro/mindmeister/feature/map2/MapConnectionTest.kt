/*
 * Makes and deletes connections through the map2 editor and checks the result on the server and in
 * the local database. connect follows the screen's own steps: select the source, open the add
 * popup, pick its connect button and the source side, press imageButton2, then tap the target and
 * pick its side. pickSide also checks that each side button is drawn beside the node's border. The
 * server helpers fetch the map JSON anew on every call, so await can poll them until a sync lands.
 */
package com.quadaro.mindmeister.feature.map2

import app.databinding.ConnectionMorePopupBindingImpl
import app.databinding.MapControlsBindingImpl
import android.graphics.Rect
import com.google.gson.JsonObject
import com.quadaro.mindmeister.IdResources
import com.quadaro.mindmeister.data.model.ConnectionId
import com.quadaro.mindmeister.data.repository.ConnectionRepository
import com.quadaro.mindmeister.feature.map2.view.connection.ConnectionModeView
import com.quadaro.mindmeister.feature.map2.view.lines.ConnectionView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import testsupport.LoggedInApp

/** Connections between nodes in the map2 editor, made and changed through the screen. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MapConnectionTest {
    private lateinit var app: LoggedInApp

    @Before
    fun setUp() {
        app = LoggedInApp()
    }

    @After
    fun tearDown() = app.close()

    private fun EditorScreen.serverMap() = app.web.get("api/v3/maps/$remoteId")

    /**
     * single fails unless exactly one idea has this title, so these helpers need maps whose titles
     * are unique.
     */
    private fun EditorScreen.serverIdeaId(title: String) = serverMap()["ideas"].asJsonArray
        .map { it.asJsonObject }.single { it["title"].asString == title }["id"].asLong

    private fun EditorScreen.serverConnections(): List<JsonObject> = serverMap()["connections"].asJsonArray.map { it.asJsonObject }

    /** Taps the side [sideId] of the side picker that shows around a node. */
    private fun EditorScreen.pickSide(sideId: Int) {
        // The side picker is a ConnectionModeView child of the map view, and await keeps the
        // screen running until one appears.
        val picker = await { (0 until mapView.childCount).map { mapView.getChildAt(it) }.filterIsInstance<ConnectionModeView>().firstOrNull() }
        val side = picker.findViewById<android.view.View>(sideId)!!
        val node = picker.findViewById<android.view.View>(IdResources.nodeBorderView)!!
        // the side shows as a shape beside the node's border, not on it
        assertTrue(side.width > 0 && side.background != null && !Rect.intersects(Rect(node.left, node.top, node.right, node.bottom), Rect(side.left, side.top, side.right, side.bottom)))
        side.performClick()
        idle()
    }

    /** Connects [from] to [to]: connect in the add menu, source side, end point button, target node and side. */
    private fun EditorScreen.connect(from: String, to: String) {
        tap(from)
        // imageButton1 opens the add popup, and its thirdButtonView is the button that begins a
        // connection in this sequence.
        activity.binding.imageButton1.performClick()
        (popup<MapControlsBindingImpl>()).thirdButtonView.performClick()
        // the finger lifting off the popup closes it
        org.robolectric.Shadows.shadowOf(app.app).latestPopupWindow!!.dismiss()
        idle()
        // The connection leaves the source from its right side and, after the target tap, enters
        // the target on its left.
        pickSide(IdResources.connectionRight)
        activity.binding.imageButton2.performClick()
        idle()
        tap(to)
        pickSide(IdResources.connectionLeft)
    }

    @Test
    fun job29_connectionReachesServer() {
        val screen = EditorScreen(app, app.web.createMap("Trip", "Flights", "Hotel"))

        screen.connect("Flights", "Hotel")

        // The connection must first be drawn locally as a ConnectionView. It must then exist
        // exactly once on the server, with fromId and toId matching the ids the server gave the
        // two titles.
        screen.await { (0 until screen.mapView.childCount).map { screen.mapView.getChildAt(it) }.filterIsInstance<ConnectionView>().firstOrNull() }
        val connection = screen.await { screen.serverConnections().singleOrNull() }
        assertEquals(screen.serverIdeaId("Flights"), connection["fromId"].asLong)
        assertEquals(screen.serverIdeaId("Hotel"), connection["toId"].asLong)
    }

    @Test
    fun job29_deletedConnectionLeavesServer() {
        val screen = EditorScreen(app, app.web.createMap("Trip", "Flights", "Hotel"))
        screen.connect("Flights", "Hotel")
        screen.await { screen.serverConnections().singleOrNull() }

        val time = android.os.SystemClock.uptimeMillis()
        // onSingleTapUp is called directly with an UP event at 0,0 to select the connection.
        // imageButton6 and the more popup's addButton must then remove it, as the server and
        // database checks below require.
        screen.await { (0 until screen.mapView.childCount).map { screen.mapView.getChildAt(it) }.filterIsInstance<ConnectionView>().firstOrNull() }
            .onSingleTapUp(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_UP, 0f, 0f, 0))
        screen.idle()
        screen.activity.binding.imageButton6.performClick()
        screen.idle()
        screen.popup<ConnectionMorePopupBindingImpl>().addButton.performClick()

        screen.await { screen.serverConnections().takeIf { it.isEmpty() } }
        // the synced delete lands in the local database too
        val ends = ConnectionId(-1, screen.node("Flights").viewModel!!.nodeId, screen.node("Hotel").viewModel!!.nodeId)
        // The repository is searched by ConnectionId(-1, from, to), built from the two node ids.
        // true.takeIf yields a value only once the lookup returns null, so await waits until the
        // local row is gone.
        screen.await { true.takeIf { app.onIO { app.koin.get<ConnectionRepository>().findByConnectionId(ends) } == null } }
    }
}
