/*
 * Checks what deleting does depending on who owns a map. A map shared by another user is
 * unfollowed: it leaves the user's local list and server listing while the owner keeps it. For the
 * user's own public map, MapInfoViewModel asks for confirmation instead of deleting. The
 * shared-map setup registers a second user in the server store, creates the map through that
 * user's own WebClient, shares it with the logged-in user and then syncs the listing, so the map
 * arrives locally as shared rather than owned.
 */
package com.quadaro.mindmeister.feature.map2.usecase

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.quadaro.mindmeister.data.repository.MapRepository
import com.quadaro.mindmeister.data.repository.MindMapRepository
import com.quadaro.mindmeister.feature.mapinfo.MapInfoViewModel
import com.quadaro.mindmeister.network.MindMeisterWorkManager
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import testsupport.LoggedInApp
import testsupport.WebClient

/** Unfollow: deleting a map another user shared withdraws the user from it; the owner keeps it. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class UnfollowMapTest {
    /**
     * Recreated in setUp before each test and closed in tearDown.
     */
    private lateinit var app: LoggedInApp

    @Before
    fun setUp() {
        app = LoggedInApp()
    }

    @After
    fun tearDown() = app.close()

    /**
     * Resolved on each access from the current test's Koin container.
     */
    private val maps get() = app.koin.get<MindMapRepository>()

    /** Grace's map shared with the logged-in user, listed on the user's device; gives Grace's client and the map's id. */
    private fun mapSharedByGrace(): Pair<WebClient, Long> {
        // The second user is added straight to the server's store and signs in through a separate
        // WebClient, so the map belongs to someone other than the logged-in user.
        app.server.store.addUser("grace@example.com", "compiler-1952", "Grace", "Hopper")
        val grace = WebClient(app.server.baseUrl, "grace@example.com", "compiler-1952")
        val remoteId = grace.createMap("Team plan", "Goals")
        // Grants the logged-in user's e-mail writer rights; skipEmail suppresses the invitation
        // mail.
        grace.post("api/v3/maps/$remoteId/share", JsonObject().apply {
            add("users", JsonObject().apply { add("writers", JsonArray().apply { add("ada@example.com") }) })
            addProperty("skipEmail", true)
        })
        // The listing sync runs after sharing so the shared map is stored locally before the
        // caller looks it up.
        app.koin.get<MindMeisterWorkManager>().enqueueMapListingSync(true)
        app.runPendingWork()
        return grace to remoteId
    }

    @Test
    fun job20_deletingASharedMapUnfollowsIt() {
        val (grace, remoteId) = mapSharedByGrace()
        val map = app.onIO { maps.getByOnlineId(remoteId) } ?: error("the shared map was not listed")
        // Preconditions for unfollowing: the map counts as shared with the user and is not owned
        // by them.
        assertTrue(app.onIO { maps.isSharedWithMe(map.id) })
        assertFalse(app.onIO { maps.isOwnedByMe(map.id) })

        app.runWithWork { app.koin.get<ClearMapUseCase>().invoke(map.id) }

        assertNull("the map left the user's list", app.onIO { maps.getByOnlineId(remoteId) })
        assertFalse("the server no longer lists it for the user", app.web.listedMaps().containsKey(remoteId))
        // Read through the owner's own client, showing the delete withdrew only the logged-in
        // user.
        assertTrue("the owner still has it", grace.listedMaps().containsKey(remoteId))
    }

    @Test
    fun job20_ownPublicMapAsksBeforeItIsDeleted() {
        val remoteId = app.web.createMap("Travel", "Tickets")
        app.koin.get<MindMeisterWorkManager>().enqueueMapListingSync(true)
        app.runPendingWork()
        val map = app.onIO { maps.getByOnlineId(remoteId) } ?: error("the map was not listed")
        // Only the local copy is marked public; an owned public map is the case that gets a
        // question instead of a delete.
        app.onIO { maps.upsert(map.apply { isPublic = true }) }
        // The view model is built per map, with the local id as a Koin parameter.
        val info = app.koin.get<MapInfoViewModel> { parametersOf(map.id) }
        var asked = false

        // The callback only records that it ran; join waits for the returned job so the flag is
        // set before the assertions read it.
        app.runWithWork { info.unfollowOrAskForDeletion { _, _ -> asked = true }.join() }

        assertTrue("the owner is asked to confirm", asked)
        assertNotNull("the map stays until the owner confirms", app.onIO { maps.getById(map.id) })
    }

    @Test
    fun askingWhetherASharedMapIsPendingDeleteKeepsIt() {
        val (_, remoteId) = mapSharedByGrace()
        val map = app.onIO { maps.getByOnlineId(remoteId) } ?: error("the shared map was not listed")

        // isMapPendingDelete is a pure query here: it must answer false and leave the user still
        // following the map on the server.
        assertFalse(app.onIO { app.koin.get<MapRepository>().isMapPendingDelete(map.id) })
        assertTrue("the user still follows the map", app.web.listedMaps().containsKey(remoteId))
    }
}
