/*
 * Drives one map edit end to end. A map is created on the server through app.web, and the listing
 * sync copies it into the local database. FetchMapUseCase then loads the map's nodes inside a
 * coroutine scope, and EditNodeUseCase renames one node. The test polls the server, starting from
 * the revision read before the edit, until a change carrying the new title appears. It then checks
 * that this change names the edited node's remote id. The fetch scope is cancelled in finally, so
 * its coroutines end with the test.
 */
package com.quadaro.mindmeister.data.changeHandler

import com.quadaro.mindmeister.data.changes.node.EditNodeUseCase
import com.quadaro.mindmeister.data.repository.MapRepository
import com.quadaro.mindmeister.data.repository.MindMapRepository
import com.quadaro.mindmeister.feature.map2.usecase.FetchMapUseCase
import com.quadaro.mindmeister.network.MindMeisterWorkManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import testsupport.LoggedInApp
import testsupport.awaitValue

/** An edit made in the open map is sent with `do` and reaches a second client on `poll`. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MapSyncTest {
    private lateinit var app: LoggedInApp

    @Before
    fun setUp() {
        app = LoggedInApp()
    }

    @After
    fun tearDown() = app.close()

    @Test
    fun editReachesASecondClientOnPoll() {
        val remoteId = app.web.createMap("Trip", "Flights")
        // The map exists only on the server until runPendingWork executes this sync, so
        // getByOnlineId below would return null without it.
        app.koin.get<MindMeisterWorkManager>().enqueueMapListingSync(true)
        app.runPendingWork()
        val map = app.onIO { app.koin.get<MindMapRepository>().getByOnlineId(remoteId) }!!
        // SupervisorJob keeps one failing child from cancelling the whole scope; fetch runs its
        // work in this scope until finally cancels it.
        val session = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        try {
            app.runWithWork { app.koin.get<FetchMapUseCase> { parametersOf(map.id) }.fetch(session, true) }
            // Taken after the fetch and before the edit, so poll returns only changes made from
            // here on.
            val before = app.web.revision(remoteId)
            val flights = app.onIO { app.koin.get<MapRepository>().getMapEntities(map.id) }!!.nodes.single { it.node.title == "Flights" }.node

            app.onIO { app.koin.get<EditNodeUseCase>().editTitle(flights.localId, "Flights booked") }

            // Each attempt sleeps 200 ms and then polls; the block yields null until a matching
            // change is found, with 30 s allowed in total.
            val change = awaitValue(30_000) {
                Thread.sleep(200)
                app.web.poll(remoteId, before).map { it.asJsonObject }.firstOrNull {
                    // Changes whose newData is missing or not an object are skipped, so
                    // asJsonObject is never called on a primitive or null.
                    it["newData"]?.takeIf { d -> d.isJsonObject }?.asJsonObject?.get("title")?.asString == "Flights booked"
                }
            }
            // Ties the change sent with do to the node that was edited locally, through its
            // server-side id.
            assertTrue(change["ideaId"].asLong == flights.remoteId)
            assertTrue(app.web.ideaTitles(remoteId).contains("Flights booked"))
        } finally {
            session.cancel()
        }
    }
}
