/*
 * Checks that the clean-up job deletes the file directory of a map that is gone from the database
 * and leaves another map's files alone. Two maps are synced from the server, and a file is written
 * into each one's attachment directory. One map is then deleted through ClearMapUseCase, and only
 * after that is the job scheduled and its service's work run directly.
 */
package com.quadaro.mindmeister.service

import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.quadaro.mindmeister.data.repository.MindMapRepository
import com.quadaro.mindmeister.data.utils.file.FileDirectory
import com.quadaro.mindmeister.feature.map2.usecase.ClearMapUseCase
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
import java.io.File

/** The clean-up service removes the files a deleted map left behind and keeps those of the maps still there. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CleanupMindMapFilesServiceTest {
    private lateinit var app: LoggedInApp

    @Before
    fun setUp() {
        app = LoggedInApp()
    }

    @After
    fun tearDown() = app.close()

    /**
     * A getter, so the repository comes from the Koin graph of the current test's app rather than
     * from one captured earlier.
     */
    private val maps get() = app.koin.get<MindMapRepository>()

    /** A file of the map's image or attachment [entityId], where the app's file manager keeps it. */
    private fun fileOf(directory: FileDirectory, mapId: Long, entityId: Long) =
        File(directory.directory(mapId, entityId), "file.bin").apply { writeText("data") }

    @Test
    fun job50_filesOfADeletedMapAreCleanedUp() {
        val keptId = app.web.createMap("Kept")
        val deletedId = app.web.createMap("Deleted")
        app.koin.get<MindMeisterWorkManager>().enqueueMapListingSync(true)
        app.runPendingWork()
        val kept = app.onIO { maps.getByOnlineId(keptId) }!!
        val deleted = app.onIO { maps.getByOnlineId(deletedId) }!!
        val keptFile = fileOf(FileDirectory.ATTACHMENTS, kept.id, 7)
        val leftFile = fileOf(FileDirectory.ATTACHMENTS, deleted.id, 8)
        // runWithWork turns the main looper and runs queued work while the use case waits on
        // WorkManager.
        app.runWithWork { app.koin.get<ClearMapUseCase>().invoke(deleted.id) }
        // Deletion alone leaves the files, so their removal at the end can only come from the
        // clean-up service.
        assertTrue("deleting the map leaves its attachments", leftFile.exists())

        CleanupMindMapFilesService.enqueueCleanup(app.app)
        // The job is handed to the system's job scheduler, which starts the service from its manifest entry
        val scheduler = app.app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        val job = shadowOf(scheduler).getPendingJob(102)!!
        val component = ComponentName(app.app, CleanupMindMapFilesService::class.java)
        assertEquals(component, job.service)
        // The system only binds job services that are protected by this permission, so the
        // manifest entry must declare it.
        assertEquals("android.permission.BIND_JOB_SERVICE", app.app.packageManager.getServiceInfo(component, 0).permission)
        val service = Robolectric.buildService(CleanupMindMapFilesService::class.java).create().get()
        // onHandleWork is not public, so it is called through reflection with an empty intent, the
        // way the job would run it.
        CleanupMindMapFilesService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
            .apply { isAccessible = true }.invoke(service, Intent())

        // Checks that the whole directory named after the deleted map's local id is gone, not just
        // the one file.
        assertFalse("the deleted map's files are gone", FileDirectory.ATTACHMENTS.directory().resolve(deleted.id.toString()).exists())
        assertTrue("the other map's files stay", keptFile.exists())
    }
}
