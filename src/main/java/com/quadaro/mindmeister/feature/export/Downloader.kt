package com.quadaro.mindmeister.feature.export

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri

import androidx.core.content.ContextCompat

import com.quadaro.mindmeister.utils.registerReceiverCompat

/**
 * This class provides access to the system's [DownloadManager].
 * To download files, use the methods within the system's [DownloadManager].
 */
class Downloader(private val context: Context) : BroadcastReceiver() {
    private val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    /**
     * Equality uses downloadId only, so this set holds at most one entry per id.
     */
    private val downloads = mutableSetOf<Download>()
    var listener: DownloadListener? = null

    /**
     * Find the download for a specific [downloadId].
     *
     * [queryDownloads] has to be called before to fetch the downloads from the system's [DownloadManager].
     *
     * @return Download for [downloadId]; null if the [downloadId] is not contained within cached downloads.
     */
    fun findDownloadById(downloadId: Long) = downloads.firstOrNull { it.downloadId == downloadId }

    /**
     * Queries the system's [DownloadManager] for existing downloads.
     * Updates the [downloads] property with the fetched downloads.
     */
    fun queryDownloads() {
        val query = DownloadManager.Query()
        // A null cursor returns early and leaves the cached downloads unchanged.
        val cursor = downloadManager.query(query) ?: return

        val list = mutableSetOf<Download>()
        if (cursor.moveToFirst()) {
            do {
                val downloadId = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID))
                val uri =
                    Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI)))
                val status =
                    Download.Status.fromRawValue(cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)))

                val bytesDownloaded =
                    cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                val bytesTotal = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                // For example, 512 of 2048 bytes gives 25; toInt drops any fraction.
                val progress = if (bytesTotal > 0) (bytesDownloaded.toFloat() / bytesTotal) * 100f else 0f

                // Rows whose URI has no last path segment are skipped.
                uri.lastPathSegment?.let {
                    list.add(
                        Download(
                            downloadId = downloadId,
                            fileName = it,
                            status = status,
                            progress = progress.toInt(),
                        ),
                    )
                }
            } while (cursor.moveToNext())
        }
        cursor.close()

        // The cache is replaced only after every row has been read.
        downloads.clear()
        downloads.addAll(list)
    }

    /**
     * Register this [BroadcastReceiver] to listen to download changes performed by the system's
     * [DownloadManager]. Do not forget to call [unregister] if this [BroadcastReceiver] does not
     * listen to changes anymore!
     */
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    fun register() {
        val filter =
            IntentFilter().apply {
                addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            }

        // Exported because the completion broadcast comes from the system DownloadManager, not
        // from this app.
        context.registerReceiverCompat(this, filter, ContextCompat.RECEIVER_EXPORTED)
    }

    fun unregister() {
        // Android throws if this receiver is not currently registered, so call this once per
        // register.
        context.unregisterReceiver(this)
    }

    override fun onReceive(
        context: Context,
        intent: Intent,
    ) {
        val action = intent.action
        if (action == DownloadManager.ACTION_DOWNLOAD_COMPLETE) {
            // When the extra is missing, the listener receives -1.
            val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            listener?.onDownloadComplete(downloadId = downloadId)
        }
    }

    data class Download(
        val downloadId: Long,
        val fileName: String,
        val status: Status,
        val progress: Int,
    ) {
        /**
         * Rows with the same id are equal even if status or progress differ.
         */
        override fun equals(other: Any?): Boolean {
            val otherDownload = other as? Download ?: return false
            return downloadId == otherDownload.downloadId
        }

        override fun hashCode(): Int = downloadId.hashCode()

        enum class Status(value: Int) {
            UNKNOWN(-1),
            PENDING(DownloadManager.STATUS_PENDING),
            RUNNING(DownloadManager.STATUS_RUNNING),
            PAUSED(DownloadManager.STATUS_PAUSED),
            FAILED(DownloadManager.STATUS_FAILED),
            SUCCESSFUL(DownloadManager.STATUS_SUCCESSFUL),
            ;

            companion object {
                fun fromRawValue(rawValue: Int) =
                    when (rawValue) {
                        DownloadManager.STATUS_PENDING -> PENDING
                        DownloadManager.STATUS_RUNNING -> RUNNING
                        DownloadManager.STATUS_PAUSED -> PAUSED
                        DownloadManager.STATUS_SUCCESSFUL -> SUCCESSFUL
                        DownloadManager.STATUS_FAILED -> FAILED
                        else -> UNKNOWN
                    }
            }
        }
    }
}
