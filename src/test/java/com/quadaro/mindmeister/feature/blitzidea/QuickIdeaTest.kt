/*
 * Covers the quick-idea flow in a logged-in app. Maps are created on the server, the user-and-maps
 * sync copies them locally, and the dashboard starts BlitzIdeaActivity. The first test drives the
 * screen's own view model: it waits for both maps, picks one, submits text, and polls the server
 * until the idea shows under the chosen map. It then steps the main looper until the text is
 * cleared. The second test builds the view model directly and checks that a rename of another map
 * leaves the selection unchanged.
 */
package com.quadaro.mindmeister.feature.blitzidea

import android.os.Looper
import com.quadaro.mindmeister.data.repository.MindMapRepository
import com.quadaro.mindmeister.feature.mapsdashboard.MapsDashboardActivity
import com.quadaro.mindmeister.network.MindMeisterWorkManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import testsupport.LoggedInApp
import testsupport.awaitValue

/** A quick idea typed on the dashboard's quick-idea screen lands under the root of the chosen map on the server. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class QuickIdeaTest {
    private lateinit var app: LoggedInApp

    @Before
    fun setUp() {
        app = LoggedInApp()
    }

    @After
    fun tearDown() = app.close()

    /**
     * Twenty rounds of idling the main looper with a 50 ms pause, about one second in all, so
     * results posted from background threads get handled.
     */
    private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

    @Test
    fun quickIdeaLandsInTheChosenMap() {
        val first = app.web.createMap("Inbox")
        val chosen = app.web.createMap("Errands", "Groceries")
        app.koin.get<MindMeisterWorkManager>().enqueueUserAndMapsSync()
        app.runPendingWork()

        val dashboard = Robolectric.buildActivity(MapsDashboardActivity::class.java).setup().get()
        settle()
        dashboard.viewModel.onAddBlitzIdeaClicked()
        settle()
        val started = shadowOf(dashboard).nextStartedActivity
        assertEquals(BlitzIdeaActivity::class.java.name, started.component!!.className)

        val screen = Robolectric.buildActivity(BlitzIdeaActivity::class.java, started).setup().get()
        settle()
        val store = screen.viewModelStore
        // Taken from the activity's ViewModelStore, so the test drives the same instance the
        // screen uses; single fails if there are none or several.
        val listener = store.keys().mapNotNull { store[it] }.filterIsInstance<BlitzIdeaViewModelImpl>().single()
        // Both server maps must be listed before one can be chosen.
        awaitValue { settle(); listener.uiState.value.maps.takeIf { it.size == 2 } }

        // chosen is the server id createMap returned, passed with the map's title.
        listener.onMapSelected(chosen, "Errands")
        listener.onTextChanged("Call the plumber")
        listener.onSubmit()
        // The screen's progress indicator animates without end while the idea is sent, so the main looper
        // is not run until idle here
        val end = System.currentTimeMillis() + 15_000
        // Polls the server every 100 ms, giving up 15 s after the submit.
        while ("Call the plumber" !in app.web.ideaTitles(chosen)) {
            check(System.currentTimeMillis() < end) { "the idea did not reach the map: ${listener.uiState.value} ${app.web.ideaTitles(first)}" }
            Thread.sleep(100)
        }

        // The idea must not also land in the first map.
        assertFalse(app.web.ideaTitles(first).contains("Call the plumber"))
        // Once the sent idea's text is cleared the screen is ready for the next one (task by task: the spinner would keep idle() busy)
        while (listener.uiState.value.text.isNotEmpty()) { check(System.currentTimeMillis() < end + 15_000); shadowOf(Looper.getMainLooper()).runOneTask(); Thread.sleep(10) }
        assertFalse("the spinner stops", listener.uiState.value.isLoading)
    }

    @Test
    fun chosenMapStaysChosenWhenTheMapListChanges() {
        app.web.createMap("Inbox")
        app.web.createMap("Errands", "Groceries")
        app.koin.get<MindMeisterWorkManager>().enqueueUserAndMapsSync()
        app.runPendingWork()
        // Four dependencies resolved from Koin by their inferred types, outside any activity.
        val listener = BlitzIdeaViewModelImpl(app.koin.get(), app.koin.get(), app.koin.get(), app.koin.get())
        val maps = awaitValue { settle(); listener.uiState.value.maps.takeIf { it.size == 2 } }

        // Selects the last listed map by its online id.
        listener.onMapSelected(maps.last().onlineID!!, maps.last().title!!)
        // Renaming the other map makes the view model publish a new map list.
        app.onIO { app.koin.get<MindMapRepository>().renameMindMap(maps.first().id, "Inbox 2") }
        awaitValue { settle(); listener.uiState.value.maps.takeIf { list -> list.any { it.title == "Inbox 2" } } }

        // The selection still holds the online id picked before the list changed.
        assertEquals(maps.last().onlineID, listener.uiState.value.selectedMap?.first)
    }
}
