/*
 * Drives the map2 editor through drags, menus and raw touch gestures and checks what reaches the
 * server. The tests cover moving a node onto another, floating a node and back, a read-only shared
 * map refusing edits, fling, pan, pinch zoom, deselection, and adding a picked image on free and
 * paid plans. Drag events are built by reflection and touch events are dispatched straight to the
 * map view. EditorScreen idles after each step so that queued work and sync can run.
 */
package com.quadaro.mindmeister.feature.map2

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.SystemClock
import android.view.DragEvent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.core.content.FileProvider
import app.databinding.MapControlsBinding
import app.databinding.MapToolbarBinding
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.quadaro.mindmeister.ViewIds
import com.quadaro.mindmeister.data.model.Account
import com.quadaro.mindmeister.feature.map2.view.NodeView
import com.quadaro.mindmeister.model.datamanager.DataManager
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.util.ReflectionHelpers
import testsupport.LoggedInApp
import testsupport.WebClient

/** Moving nodes, view-only maps and the canvas gestures of the map2 editor, driven through the screen. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MapEditorMoreTest {
    private lateinit var app: LoggedInApp

    @Before
    fun setUp() {
        app = LoggedInApp()
    }

    @After
    fun tearDown() = app.close()

    /**
     * Reads the map from the server on each call. Ideas without a title are skipped by the safe
     * call, and single fails unless exactly one idea has the title.
     */
    private fun EditorScreen.serverIdea(title: String) = app.web.get("api/v3/maps/$remoteId")["ideas"].asJsonArray
        .map { it.asJsonObject }.single { it["title"]?.asString == title }

    /** A drag event as the system hands it to the map while a node is dragged. */
    private fun dragEvent(action: Int, x: Float, y: Float, node: NodeView): DragEvent =
        ReflectionHelpers.callConstructor(DragEvent::class.java).also {
            // DragEvent has no public factory, so the constructor is called reflectively and its
            // private fields are filled in. getAction, getX, getY and getLocalState return these
            // fields, and the local state is the dragged NodeView.
            ReflectionHelpers.setField(it, "mAction", action)
            ReflectionHelpers.setField(it, "mX", x)
            ReflectionHelpers.setField(it, "mY", y)
            ReflectionHelpers.setField(it, "mLocalState", node)
        }

    /**
     * Computes the centre from the view's position and its scaled size. For example, x 100, width
     * 80 and scaleX 0.5 give 100 + 20 = 120.
     */
    private fun View.centerX() = x + width * scaleX / 2f
    private fun View.centerY() = y + height * scaleY / 2f

    /**
     * Each event is recycled straight after dispatch. downTime stays fixed across one gesture
     * while time advances.
     */
    private fun touch(view: View, action: Int, x: Float, y: Float, downTime: Long, time: Long) {
        val event = MotionEvent.obtain(downTime, time, action, x, y, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }

    @Test
    fun job27_nodeDraggedOntoAnotherReachesServer() {
        val screen = EditorScreen(app, app.web.createMap("Trip", "Flights", "Hotel"))
        val hotel = screen.node("Hotel")
        val flights = screen.node("Flights")
        val time = SystemClock.uptimeMillis()

        // The long press comes first. The drag then starts at Hotel's own centre and moves onto
        // Flights' centre.
        hotel.onLongPress(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        screen.mapView.dispatchDragEvent(dragEvent(DragEvent.ACTION_DRAG_STARTED, hotel.centerX(), hotel.centerY(), hotel))
        screen.idle()
        screen.mapView.dispatchDragEvent(dragEvent(DragEvent.ACTION_DRAG_LOCATION, hotel.centerX(), hotel.centerY(), hotel))
        screen.idle()
        screen.mapView.dispatchDragEvent(dragEvent(DragEvent.ACTION_DRAG_LOCATION, flights.centerX(), flights.centerY(), hotel))
        screen.idle()
        // the placeholder shows where the node would land: as a child of Flights
        screen.await { screen.nodeViews().firstOrNull { it.viewModel!!.nodeId == -2L }?.takeIf { it.viewModel!!.parentNodeId == flights.viewModel!!.nodeId } }
        // The drag ends with ACTION_DRAG_ENDED at Flights' centre and no ACTION_DROP, and the
        // server check below still expects the move to be committed.
        screen.mapView.dispatchDragEvent(dragEvent(DragEvent.ACTION_DRAG_ENDED, flights.centerX(), flights.centerY(), hotel))
        screen.idle()

        val flightsId = screen.serverIdea("Flights")["id"].asLong
        // Waits until the server lists Flights' id as Hotel's parentId.
        screen.await { screen.serverIdea("Hotel").takeIf { it["parentId"]?.asLong == flightsId } }
    }

    @Test
    fun job27_floatedNodeReachesServer() {
        val screen = EditorScreen(app, app.web.createMap("Trip", "Flights"))

        // imageButton8 opens the toolbar popup, and its thirdButton turns floating on. The same
        // steps again turn it off, and each change is awaited on the server's isFloating flag.
        screen.tap("Flights")
        screen.activity.binding.imageButton8.performClick()
        screen.popup<MapToolbarBinding>().thirdButton.performClick()
        screen.await { screen.serverIdea("Flights").takeIf { it["isFloating"]?.asBoolean == true } }

        screen.tap("Flights")
        screen.activity.binding.imageButton8.performClick()
        screen.popup<MapToolbarBinding>().thirdButton.performClick()
        screen.await { screen.serverIdea("Flights").takeIf { it["isFloating"]?.asBoolean == false } }
    }

    @Test
    fun job34_viewOnlyMapRefusesEdits() {
        // A second account owns the map and shares it with the logged-in user as a reader, with
        // skipEmail set. The editor then opens the shared map by its server id.
        val owner = "grace@example.com"
        app.server.store.addUser(owner, "pass-word-1", "Grace", "Hopper")
        val ownerWeb = WebClient(app.server.baseUrl, owner, "pass-word-1")
        val mapId = ownerWeb.createMap("Plan", "Budget")
        ownerWeb.post("api/v3/maps/$mapId/share", JsonObject().apply {
            add("users", JsonObject().apply { add("readers", JsonArray().apply { add(app.email) }) })
            addProperty("skipEmail", true)
        })
        val screen = EditorScreen(app, mapId)
        // Nothing is tried until the view model reports viewOnly as true, so the refusals below
        // cannot race with loading.
        screen.await { screen.activity.viewModel.viewOnly.value.takeIf { it } }

        val time = SystemClock.uptimeMillis()
        // A double tap, a drag start and the add button are each tried. None may start editing,
        // set draggedNode or show a popup, and the drag gets 30 idle rounds to prove it.
        screen.node("Budget").onDoubleTap(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        val budget = screen.node("Budget")
        screen.mapView.dispatchDragEvent(dragEvent(DragEvent.ACTION_DRAG_STARTED, budget.centerX(), budget.centerY(), budget))
        screen.idle(30)
        assertEquals(null, screen.activity.viewModel.draggedNode.value)
        // the add button opens no add popup on a view-only map
        screen.tap("Budget")
        screen.activity.binding.imageButton1.performClick()
        screen.idle()
        assertFalse(org.robolectric.Shadows.shadowOf(app.app).latestPopupWindow?.isShowing == true)

        assertTrue(screen.nodeViews().none { it.viewModel!!.titleViewModel.isEditing })
        // The screen, and the owner's view of the map on the server, must still hold only the two
        // original titles.
        assertEquals(setOf("Plan", "Budget"), screen.titles().toSet())
        assertEquals(listOf("Plan", "Budget"), ownerWeb.ideaTitles(mapId))
    }

    @Test
    fun job22_panZoomAndSelect() {
        val screen = EditorScreen(app, app.web.createMap("Trip", "Flights"))
        val map = screen.mapView
        // fling: a fast swipe keeps the map moving after the finger lifts
        val flingDown = SystemClock.uptimeMillis()
        // Fling: three moves 10 px apart every 10 ms, about 1000 px per second to the left. Trip's
        // x is read before the lift and must keep falling by more than 1 px after it.
        touch(map, MotionEvent.ACTION_DOWN, 300f, 600f, flingDown, flingDown)
        touch(map, MotionEvent.ACTION_MOVE, 290f, 600f, flingDown, flingDown + 10)
        touch(map, MotionEvent.ACTION_MOVE, 280f, 600f, flingDown, flingDown + 20)
        val atLift = screen.node("Trip").x
        touch(map, MotionEvent.ACTION_UP, 270f, 600f, flingDown, flingDown + 30)
        screen.idle(30)
        assertTrue("the map keeps moving after the finger lifts", screen.node("Trip").x < atLift - 1f)

        val before = screen.node("Trip").let { it.x to it.y }

        // pan: a finger drawn slowly to the right on the background moves the nodes with it
        val down = SystemClock.uptimeMillis()
        touch(map, MotionEvent.ACTION_DOWN, 5f, 5f, down, down)
        // Pan: four 10 px steps 400 ms apart, 40 px in all at about 25 px per second, with the
        // lift at 2100 ms. Trip must end more than 5 px further right.
        for (i in 1..4) touch(map, MotionEvent.ACTION_MOVE, 5f + 10f * i, 5f, down, down + 400L * i)
        touch(map, MotionEvent.ACTION_UP, 45f, 5f, down, down + 2100)
        screen.idle()
        val panned = screen.node("Trip").let { it.x to it.y }
        assertTrue(panned.first > before.first + 5f)

        // zoom: two fingers spread apart scale the nodes up
        val scaleBefore = screen.node("Trip").scaleX
        val t = SystemClock.uptimeMillis()
        val props = arrayOf(MotionEvent.PointerProperties().apply { id = 0 }, MotionEvent.PointerProperties().apply { id = 1 })
        // Places two pointers on y 400, each d from x 300, so d 50 puts them 100 px apart.
        fun coords(d: Float) = arrayOf(MotionEvent.PointerCoords().apply { x = 300f - d; y = 400f }, MotionEvent.PointerCoords().apply { x = 300f + d; y = 400f })
        fun pinch(action: Int, d: Float, at: Long, count: Int = 2) =
            map.dispatchTouchEvent(MotionEvent.obtain(t, at, action, count, props.copyOfRange(0, count), coords(d).copyOfRange(0, count), 0, 0, 1f, 1f, 0, 0, 0, 0))
        // DOWN with one pointer, POINTER_DOWN for index 1, five moves widening d from 70 to 150,
        // then POINTER_UP and UP. The fingers go from 100 px to 300 px apart, and Trip's scale
        // must grow by more than 1.2 times.
        pinch(MotionEvent.ACTION_DOWN, 50f, t, 1)
        pinch(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50f, t + 10)
        for (i in 1..5) pinch(MotionEvent.ACTION_MOVE, 50f + 20f * i, t + 10 + 20L * i)
        pinch(MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150f, t + 200)
        pinch(MotionEvent.ACTION_UP, 150f, t + 210, 1)
        screen.idle()
        assertTrue("pinching out zooms in", screen.node("Trip").scaleX > scaleBefore * 1.2f)

        // select a node, then a tap on the empty map clears the selection
        screen.tap("Flights")
        screen.await { screen.activity.viewModel.selectedNodeId?.takeIf { it == screen.node("Flights").viewModel!!.nodeId } }
        val tapTime = SystemClock.uptimeMillis()
        // A 50 ms tap on the empty corner at 5,5 must clear selectedNodeId in the state and
        // deselect the Flights view model.
        touch(map, MotionEvent.ACTION_DOWN, 5f, 5f, tapTime, tapTime)
        touch(map, MotionEvent.ACTION_UP, 5f, 5f, tapTime, tapTime + 50)
        screen.await { screen.activity.viewModel.state.value.takeIf { it.selectedNodeId == null } }
        assertFalse(screen.node("Flights").viewModel!!.selected())
        assertNotEquals(before, panned)
    }

    @Test
    fun job32_freePlanAddsNoImage() {
        val screen = EditorScreen(app, app.web.createMap("Trip", "Flights"))

        screen.tap("Flights")
        screen.activity.binding.imageButton1.performClick()
        // On the free plan, the add popup's thirdButton must start no activity for a result. The
        // server idea must also lack an imageId, since Gson's get returns null for a missing
        // member.
        screen.popup<app.databinding.MapControlsBinding>().thirdButton.performClick()
        screen.idle(30)

        // the free plan has no attachments: the photo picker does not open
        assertEquals(null, org.robolectric.Shadows.shadowOf(screen.activity).nextStartedActivityForResult)
        assertEquals(null, screen.serverIdea("Flights")["imageId"])
    }

    @Test
    fun job32_paidPlanPutsAPickedImageOnTheNode() {
        // Switches the stored profile to Account.PERSONAL through DataManager before the editor is
        // built.
        app.onIO {
            val data = app.koin.get<DataManager>()
            data.updateCurrentUserProfile(data.getCurrentUserProfile().copy(account = Account.PERSONAL))
        }
        // the picker hands back a 40x30 PNG as a content URI of the app's own FileProvider
        val png = File(app.app.cacheDir, "photo.png")
        png.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // getUriForFile throws unless the authority names a FileProvider whose paths cover the
        // cache directory, so this string must match the app's provider.
        val picked = FileProvider.getUriForFile(app.app, "com.quadaro.mindmeister.provider", png)
        val screen = EditorScreen(app, app.web.createMap("Holiday", "Photos", "Tickets"))

        screen.tap("Photos")
        screen.activity.binding.imageButton1.performClick()
        screen.popup<MapControlsBinding>().thirdButton.performClick()
        val picker = screen.await { shadowOf(screen.activity).nextStartedActivityForResult }
        // Hands back the result for the intent the picker was started with, carrying the PNG's
        // content URI as the picked data.
        shadowOf(screen.activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(picked))

        // Waits until imageId and imageURL are JSON primitives, not absent or JsonNull. It then
        // expects the stored size to be the PNG's 40 by 30.
        val idea = screen.await { screen.serverIdea("Photos").takeIf { it["imageId"]?.isJsonPrimitive == true && it["imageURL"]?.isJsonPrimitive == true } }
        assertEquals(40 to 30, idea["imageWidth"].asInt to idea["imageHeight"].asInt)
        // the node draws the picture at its size at its start (above its title, the default position)
        val icon = screen.await { screen.node("Photos").findViewById<ImageView>(ViewIds.iconView)?.takeIf { it.drawable != null && it.width > 0 } }
        val title = screen.titleField(screen.node("Photos"))
        // The icon must be 40 by 30 and the title must stay on one line. The icon's container must
        // also end at or above the top of the title's container.
        assertEquals(listOf(40, 30, 1), listOf(icon.width, icon.height, title.lineCount))
        assertTrue((icon.parent as View).bottom <= (title.parent as View).top)
    }
}
