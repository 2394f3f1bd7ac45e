/*
 * Checks Downloader against Robolectric's DownloadManager in a plain Application. A request is
 * enqueued, and Downloader finds nothing for its id until queryDownloads has run. After that the
 * entry is found with the file name Plans.pdf, the last segment of the URL. The test then sets a
 * listener, registers, broadcasts ACTION_DOWNLOAD_COMPLETE for the id, and runs the main looper.
 * Finally it unregisters and expects that id reported exactly once.
 */
package com.quadaro.mindmeister.feature.export

import android.app.Application
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** An exported map handed to the system's DownloadManager is found by its id, and its completion reaches the listener. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloaderTest {

    private val context = RuntimeEnvironment.getApplication()
    private val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    /** Enqueues the export's file URL as DownloadExportedMapCommand does. */
    private fun enqueueExport(url: String): Long = downloadManager.enqueue(
        DownloadManager.Request(Uri.parse(url))
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED),
    )

    @Test
    fun enqueuedExportIsFoundAndItsCompletionReported() {
        val downloadId = enqueueExport("http://127.0.0.1:8080/api/v2/files/7/Plans.pdf")
        val downloader = Downloader(context)
        // findDownloadById reads only what a query has gathered, so it returns nothing before
        // queryDownloads.
        assertNull("nothing cached before the query", downloader.findDownloadById(downloadId))

        downloader.queryDownloads()
        assertEquals("Plans.pdf", downloader.findDownloadById(downloadId)?.fileName)

        val completed = mutableListOf<Long>()
        downloader.listener = object : DownloadListener {
            override fun onDownloadComplete(downloadId: Long) { completed += downloadId }
        }
        // The listener is set before registering, so the first broadcast already has somewhere to
        // go.
        downloader.register()
        context.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, downloadId))
        // The broadcast reaches the receiver through the main looper; idling it here delivers the
        // broadcast before unregister.
        shadowOf(Looper.getMainLooper()).idle()
        downloader.unregister()
        assertEquals(listOf(downloadId), completed)
    }
}
