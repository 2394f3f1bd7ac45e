/*
 * Walks one folder through creation, renaming and deletion, checking the local FolderRepository
 * and the server's folder listing after each step. Create and rename only record changes;
 * runPendingWork drives the worker that sends them, writes back the server id and marks the change
 * synced. The delete is checked without driving any work.
 */
package com.quadaro.mindmeister.feature.map2.usecase.folder

import com.quadaro.mindmeister.data.repository.FolderRepository
import com.quadaro.mindmeister.data.repository.GlobalChangeRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import testsupport.LoggedInApp

/** Create, rename and delete a folder through the folder use cases and GlobalChangeWorker. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class FolderTest {
    private lateinit var app: LoggedInApp

    @Before
    fun setUp() {
        app = LoggedInApp()
    }

    @After
    fun tearDown() = app.close()

    private val folders get() = app.koin.get<FolderRepository>()

    @Test
    fun createRenameAndDeleteAFolder() {
        // Only records the change; the server id is assigned once runPendingWork has run the
        // worker.
        app.onIO { app.koin.get<CreateFolderChangeUseCase>().createFolder("Projects", -1L) }
        app.runPendingWork()
        // single fails the test if no folder, or more than one, is titled Projects.
        val created = app.onIO { folders.getAllFolders() }.single { it.title == "Projects" }
        val onlineId = created.onlineID
        assertNotNull("the folder got its server id", onlineId)
        // Server folders are keyed by online id, so the local folder's id must find an entry whose
        // name matches.
        assertEquals("Projects", app.web.listedFolders()[onlineId!!]?.get("name")?.asString)

        app.onIO { app.koin.get<RenameFolderChangeUseCase>().invoke(created.id, "Archive") }
        app.runPendingWork()
        assertEquals("Archive", app.onIO { folders.findByLocalId(created.id) }?.title)
        assertEquals("Archive", app.web.listedFolders()[onlineId]?.get("name")?.asString)
        // No unsynced global change may remain after the rename has been sent.
        assertTrue("the rename change is marked synced", app.onIO { app.koin.get<GlobalChangeRepository>().findAllUnsynced() }.isEmpty())

        // No runPendingWork follows: the local row and the server folder must both be gone once
        // invoke returns.
        app.onIO { app.koin.get<DeleteFolderUseCaseImpl>().invoke(created.id) }
        assertNull(app.onIO { folders.findByLocalId(created.id) })
        assertFalse(app.web.listedFolders().containsKey(onlineId))
    }
}
