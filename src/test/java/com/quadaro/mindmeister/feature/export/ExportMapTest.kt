package com.quadaro.mindmeister.feature.export

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.ListView
import com.quadaro.mindmeister.R
import com.quadaro.mindmeister.data.repository.MindMapRepository
import com.quadaro.mindmeister.model.ExportFormat
import com.quadaro.mindmeister.network.MindMeisterWorkManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import testsupport.LoggedInApp

/** The export screen lists the formats the server offers and hands a picked one to the DownloadManager. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ExportMapTest {
    private lateinit var app: LoggedInApp

    @Before
    fun setUp() {
        app = LoggedInApp()
    }

    @After
    fun tearDown() = app.close()

    private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

    @Test
    fun offeredFormatsAreListedAndAPickIsDownloaded() {
        val remoteId = app.web.createMap("Travel plans", "Tickets")
        app.koin.get<MindMeisterWorkManager>().enqueueMapListingSync(true)
        app.runPendingWork()
        val map = app.onIO { app.koin.get<MindMapRepository>().getByOnlineId(remoteId) }!!

        // The intent NavigationHelper.exportMap starts the screen with
        val intent = Intent(app.app, ExportActivity::class.java).putExtra("mapID", map.id)
        val screen = Robolectric.buildActivity(ExportActivity::class.java, intent).setup().get()
        settle()
        app.runPendingWork()
        settle()

        assertEquals(screen.getString(R.string.exportScreenTitle), screen.supportActionBar?.title)
        assertTrue(screen.supportActionBar!!.height > 0)
        val list = screen.findViewById<ListView>(R.id.exportMapListView)!!
        val listed = (0 until list.adapter.count).map { (list.adapter.getItem(it) as ExportFormat).name }
        // The stand-in offers jpg, freemind and mindmeister; the screen knows JPG and MindMeister
        assertEquals(listOf("JPG", "MindMeister"), listed)

        val downloads = shadowOf(app.app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        fun pick(name: String) {
            val position = listed.indexOf(name)
            list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
            settle()
            app.runPendingWork()
            settle()
        }

        // JPG needs a paid plan: the free user is told to upgrade and nothing is downloaded
        pick("JPG")
        assertEquals(screen.getString(R.string.exportUpgradeRequired, "JPG"), ShadowToast.getTextOfLatestToast())
        assertEquals(0, downloads.requestCount)

        // MindMeister is in the free plan
        pick("MindMeister")
        assertEquals(1, downloads.requestCount)
        val request = shadowOf(downloads.getRequest(0L))
        assertEquals("${app.server.baseUrl.trimEnd('/')}/api/v3/maps/$remoteId/export/mindmeister", request.uri.toString())
        // The DownloadManager fetches the file itself, so it must carry the user's token
        assertEquals(listOf("Authorization"), request.requestHeaders.map { it.first }.filter { it == "Authorization" })
    }
}
