/*
 * Runs the app's user-and-maps sync against the server's data and checks what lands in the local
 * database. The web client first creates a folder and a map on the server and moves the map into
 * it. The sync is then enqueued, and runPendingWork runs the queued workers by hand. Finally the
 * profile, licence, folder and map are read back through the app's Koin repositories on a
 * background thread.
 */
package com.quadaro.mindmeister.network.worker

import com.google.gson.JsonObject
import com.quadaro.mindmeister.data.model.Account
import com.quadaro.mindmeister.data.repository.FolderRepository
import com.quadaro.mindmeister.data.repository.MindMapRepository
import com.quadaro.mindmeister.data.repository.UserProfileRepository
import com.quadaro.mindmeister.model.repository.LicenseRepository
import com.quadaro.mindmeister.network.MindMeisterWorkManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import testsupport.LoggedInApp

/** The background sync (RefreshUserWorker, then MapListingWorker) brings user, licence and map list into the database. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MapListTest {
    private lateinit var app: LoggedInApp

    @Before
    fun setUp() {
        app = LoggedInApp()
    }

    @After
    fun tearDown() = app.close()

    @Test
    fun userAndMapsSyncFillsTheDatabase() {
        // The server's answer carries the new folder's online id, which is used later to look up
        // the stored folder.
        val folderId = app.web.post("api/v3/folders/add", JsonObject().apply { addProperty("name", "Projects") })["folder_id"].asLong
        val mapId = app.web.createMap("Holiday plans", "Flights", "Hotel")
        app.web.post("api/v3/maps/$mapId/move", JsonObject().apply { addProperty("folder_id", folderId) })

        app.koin.get<MindMeisterWorkManager>().enqueueUserAndMapsSync()
        val ran = app.runPendingWork()

        // Pins both order and outcome: exactly two workers ran, the user refresh before the map
        // listing, and each returned Success; a retry or failure turns its pair into false.
        assertEquals(listOf("RefreshUserWorker" to true, "MapListingWorker" to true), ran.map { (name, result) -> name to (result is androidx.work.ListenableWorker.Result.Success) })
        val profile = app.onIO { app.koin.get<UserProfileRepository>().fetchUserProfileSuspended() }
        assertEquals(Account.BASIC, profile?.account)
        assertEquals(3, profile?.allowedMapsCount)
        assertEquals("basic", app.koin.get<LicenseRepository>().license?.plan?.name)

        val folder = app.onIO { app.koin.get<FolderRepository>().findByOnlineId(folderId) }
        assertEquals("Projects", folder?.title)
        val map = app.onIO { app.koin.get<MindMapRepository>().getByOnlineId(mapId) }
        // Asserting non-null first gives a readable failure before the !! below.
        assertNotNull("the listed map is stored", map)
        assertEquals("Holiday plans", map!!.title)
        // The map refers to its folder by the local row id, not the server's folder id, so this
        // checks that the sync resolved one into the other.
        assertEquals(folder!!.id, map.folderID)
    }
}
