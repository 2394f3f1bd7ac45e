/*
 * Queues a download of an exported mind map through Android's DownloadManager and saves it to the
 * public Downloads folder under a name built from the map's title and remote id. makeHTTPCall does
 * all the work: it looks up the map, checks for a user token, enqueues the request with the
 * command's headers, and reports the download id to the change notifier. The parameter, error and
 * response hooks simply return true.
 */
package com.quadaro.mindmeister.network.command

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment

import androidx.core.util.Pair

import com.quadaro.mindmeister.StringIds
import com.quadaro.mindmeister.data.repository.MindMapRepository
import com.quadaro.mindmeister.model.ExportFormat
import com.quadaro.mindmeister.network.model.MMResponse
import com.quadaro.mindmeister.utils.MapChangeNotifier

import kotlin.math.min

import org.koin.java.KoinJavaComponent

class DownloadExportedMapCommand(
    private val mapRemoteId: Long,
    private val exportFormat: ExportFormat,
    private val url: String,
) : Command() {
    override fun generateParams(params: List<Pair<String, String>>): Boolean {
        return true
    }

    override suspend fun makeHTTPCall(handler: CallHandler): Boolean {
        try {
            // An unknown remote id returns false without sending any error.
            val map = mindMapRepository.getByOnlineId(mapRemoteId) ?: return false
            // Every character outside letters, digits and underscore becomes a space, so "Q3
            // Plan!" becomes "Q3 Plan" after trimming.
            val title = map.title.orEmpty().replace("[^A-Za-z0-9_]".toRegex(), " ").trim()
            val cutTitle = title.substring(0, min(title.length, 128))
            // For example, title "Q3 Plan" and id 42 give "Q3 Plan_42." plus the extension, and an
            // empty title gives "mindMap_42." plus the extension.
            val name = (if (cutTitle.isEmpty()) "mindMap_" else "${cutTitle}_") +
                mapRemoteId.toString() + "." + exportFormat.fileExtension

            if (getUserToken() == null) {
                sendUserTokenEmptyError()
                return false
            } else {
                val downloadManager = mContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                val request =
                    DownloadManager.Request(Uri.parse(url)).apply {
                        headers().forEach { addRequestHeader(it.first, it.second) }
                        setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name)
                        setTitle(name)
                        allowScanningByMediaScanner()
                        setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                        setMimeType(exportFormat.mimeType)
                    }
                val downloadId = downloadManager.enqueue(request)
                // Passes the DownloadManager id so listeners can link the queued download to this
                // map and format.
                broadcastHelper.notifyMapDownloading(mapRemoteId, downloadId, exportFormat.hashCode())
            }
        } catch (e: Throwable) {
            // Any failure above, including in the repository or in enqueue, is reported with code
            // -30 and a localized message.
            sendError(-30, mContext.getString(StringIds.exportDownloadFailed))
            return false
        }
        return true
    }

    override fun processError(response: MMResponse): Boolean {
        return true
    }

    override fun processResponse(value: HashMap<String, Any>): Boolean {
        return true
    }

    override val commandKey: String
        get() = CMD_KEY

    override fun requiresAuthentication(): Boolean {
        return true
    }

    companion object {
        const val CMD_KEY: String = "DownloadExportMapCommand"
    }

    /**
     * Both dependencies are resolved lazily from Koin on first access.
     */
    private val broadcastHelper: MapChangeNotifier by KoinJavaComponent.getKoin().inject()
    private val mindMapRepository: MindMapRepository by KoinJavaComponent.getKoin().inject()
}
