/*
 * Checks two map flows against the server reached through app.web: deleting a listed map removes
 * it from the server and from the local store, and fetching a map stores its ideas and revision
 * locally. Each test gets a fresh LoggedInApp in setUp that tearDown closes. Both tests first seed
 * a map on the server and pass it through listed, because the use cases take the local map id,
 * which exists only after the listing sync has stored the map.
 */
package com.quadaro.mindmeister.feature.map2.usecase

import com.quadaro.mindmeister.data.model.MindMap
import com.quadaro.mindmeister.data.repository.MapRepository
import com.quadaro.mindmeister.data.repository.MindMapRepository
import com.quadaro.mindmeister.network.MindMeisterWorkManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import testsupport.LoggedInApp

/** Delete a map; open a map, whose content downloads from API v3 into the database. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MapOpenDeleteTest {
    /**
     * Assigned in setUp before every test, so no test sees another's app instance.
     */
    private lateinit var app: LoggedInApp

    @Before
    fun setUp() {
        app = LoggedInApp()
    }

    @After
    fun tearDown() = app.close()

    /**
     * A getter rather than a stored value: each access resolves the repository from the current
     * test's Koin container.
     */
    private val maps get() = app.koin.get<MindMapRepository>()

    /**
     * Runs the map-listing sync and returns the local copy of server map remoteId, failing the
     * test with that id if the sync did not store it.
     */
    private fun listed(remoteId: Long): MindMap {
        // Enqueueing only schedules the sync; runPendingWork then drives it, so these two calls
        // must come before the lookup.
        app.koin.get<MindMeisterWorkManager>().enqueueMapListingSync(true)
        app.runPendingWork()
        return app.onIO { maps.getByOnlineId(remoteId) } ?: error("map $remoteId was not listed")
    }

    @Test
    fun job20_deletedMapLeavesServerAndList() {
        // createMap takes the map title followed by idea titles; the second test's expected titles
        // show this.
        val remoteId = app.web.createMap("Old notes", "Draft")
        val map = listed(remoteId)

        // runWithWork wraps the delete so the work it schedules is driven too; the result is then
        // checked on both the server listing and the local store.
        app.runWithWork { app.koin.get<ClearMapUseCase>().invoke(map.id) }

        assertFalse("the server no longer lists the map", app.web.listedMaps().containsKey(remoteId))
        assertNull(app.onIO { maps.getByOnlineId(remoteId) })
    }

    @Test
    fun job21_openingAMapDownloadsItsIdeas() {
        val remoteId = app.web.createMap("Trip", "Flights", "Hotel")
        val map = listed(remoteId)
        // A scope of its own for the fetch; SupervisorJob keeps one failing child from cancelling
        // the rest, and the finally block cancels the scope so nothing outlives the test.
        val session = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        try {
            // FetchMapUseCase is built per map, with the local id passed as a Koin parameter.
            val fetch = app.koin.get<FetchMapUseCase> { parametersOf(map.id) }
            app.runWithWork { fetch.fetch(session, true) }

            val entities = app.onIO { app.koin.get<MapRepository>().getMapEntities(map.id) }
            // Three titles are expected: the map title Trip is stored as a node beside its two
            // ideas.
            assertEquals(setOf("Trip", "Flights", "Hotel"), entities!!.nodes.map { it.node.title }.toSet())
            // The stored revision must equal the server's current one, so the map record is
            // updated along with its nodes.
            assertEquals(app.web.revision(remoteId), entities.map.revision)
        } finally {
            session.cancel()
        }
    }
}
