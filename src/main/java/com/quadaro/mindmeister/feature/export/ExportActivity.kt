package com.quadaro.mindmeister.feature.export

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.quadaro.mindmeister.R
import com.quadaro.mindmeister.api.v3.model.export.ExportedMapUrls
import com.quadaro.mindmeister.data.model.Account
import com.quadaro.mindmeister.data.repository.MindMapRepository
import com.quadaro.mindmeister.data.repository.UserProfileRepository
import com.quadaro.mindmeister.model.ExportFormat
import com.quadaro.mindmeister.model.extensions.event
import com.quadaro.mindmeister.model.extensions.imageResourceId
import com.quadaro.mindmeister.model.getDownloadURL
import com.quadaro.mindmeister.model.isSupported
import com.quadaro.mindmeister.network.MapChangeDispatcher
import com.quadaro.mindmeister.utils.CallbackReceiver
import com.quadaro.mindmeister.utils.ReceiverCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import tracking.track

/**
 * Exports one map; its local id arrives as the long extra "mapID". The server is asked for the
 * export URLs of the map through [MapChangeDispatcher.dispatchExportMap], and the URLs come back
 * with the MapExported broadcast. Each format the server gave a URL for is listed. A picked format
 * is downloaded by the system DownloadManager through
 * [MapChangeDispatcher.dispatchDownloadExportedMap]; [Downloader] reports when that download ends.
 */
class ExportActivity : AppCompatActivity(), ReceiverCallback, DownloadListener {

    private val mindMapRepository: MindMapRepository by inject()
    private val userProfileRepository: UserProfileRepository by inject()

    private lateinit var adapter: ExportFormatsAdapter
    private lateinit var statusTextView: TextView
    private lateinit var downloader: Downloader
    private var callbackReceiver: CallbackReceiver? = null

    /**
     * Null until the map is read, and stays null for a map that was never synced.
     */
    private var remoteMapId: Long? = null
    private var hasPresentation = false
    private var account = Account.BASIC
    private var exportedMapUrls: ExportedMapUrls? = null

    /**
     * The DownloadManager id of the download of the format being loaded, once the download
     * command has reported it.
     */
    private var downloadId: Long? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_export)

        statusTextView = findViewById<View>(R.id.exportStatusTextView) as TextView
        adapter = ExportFormatsAdapter(this)
        val listView = findViewById<View>(R.id.exportMapListView) as ListView
        listView.adapter = adapter
        // The status text stands in for the list while it is empty.
        listView.emptyView = statusTextView
        listView.setOnItemClickListener { _, _, position, _ ->
            adapter.getItem(position)?.let { onFormatPicked(it) }
        }
        (findViewById<View>(R.id.back_btn) as Button).setOnClickListener { finish() }

        // Both receivers live as long as this activity, so an answer that arrives while the screen
        // is in the background is not lost.
        callbackReceiver = CallbackReceiver(
            this,
            this,
            arrayListOf(
                "com.quadaro.mindmeister.MapExported",
                "com.quadaro.mindmeister.ExportedMapDownloading",
                "com.quadaro.mindmeister.ERROR",
            ),
        )
        downloader = Downloader(this)
        downloader.listener = this
        downloader.register()

        if (savedInstanceState != null) {
            @Suppress("DEPRECATION")
            exportedMapUrls = savedInstanceState.getParcelable(EXPORTED_MAP_URLS)
            @Suppress("DEPRECATION")
            adapter.startProgressAnimation(savedInstanceState.getSerializable(LOADING_FORMAT) as? ExportFormat)
            downloadId = savedInstanceState.getLong(DOWNLOAD_ID, -1L).takeIf { it != -1L }
        }

        val localMapId = intent.getLongExtra("mapID", 0L)
        lifecycleScope.launch {
            val map = withContext(Dispatchers.IO) {
                account = userProfileRepository.getAccount()
                mindMapRepository.getById(localMapId)
            }
            // A map without a server id (never synced) can not be exported.
            val onlineId = map?.onlineID?.takeIf { it != -1L }
            if (map == null || onlineId == null) {
                statusTextView.setText(R.string.Your_mind_map_was_never_synchronized_with_MindMeister)
                return@launch
            }
            remoteMapId = onlineId
            hasPresentation = map.hasPresentation

            // URLs kept over a recreation are shown again without asking the server.
            val urls = exportedMapUrls
            if (urls == null) {
                MapChangeDispatcher.dispatchExportMap(onlineId)
            } else {
                showFormats(urls)
            }
            // A download that ended while no activity listened is reported now.
            downloadId?.let { showDownloadResult(it) }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(EXPORTED_MAP_URLS, exportedMapUrls)
        outState.putSerializable(LOADING_FORMAT, adapter.loadingFormat)
        downloadId?.let { outState.putLong(DOWNLOAD_ID, it) }
    }

    override fun onDestroy() {
        callbackReceiver?.let { unregisterReceiver(it) }
        callbackReceiver = null
        downloader.unregister()
        super.onDestroy()
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "com.quadaro.mindmeister.MapExported" -> {
                // Exports of other maps are not for this screen.
                if (intent.getLongExtra("MAP_ID", -1L) != remoteMapId) return
                @Suppress("DEPRECATION")
                val urls = intent.getParcelableExtra<ExportedMapUrls>("com.quadaro.mindmeister.MapExportedUrls") ?: return
                exportedMapUrls = urls
                showFormats(urls)
            }

            "com.quadaro.mindmeister.ExportedMapDownloading" -> {
                if (intent.getLongExtra("MAP_ONLINE_ID", -1L) != remoteMapId) return
                // The download is matched to the format being loaded by the format's hash.
                val hash = intent.getIntExtra("com.quadaro.mindmeister.ExportedMapDownloadExportFormatHash", 0)
                if (adapter.loadingFormat?.hashCode() == hash) {
                    downloadId = intent.getLongExtra("com.quadaro.mindmeister.ExportedMapDownloadId", -1L)
                }
            }

            "com.quadaro.mindmeister.ERROR" -> {
                // A download already under way keeps its id, so its end is still reported.
                adapter.stopProgressAnimation()
                handleError(intent)
            }
        }
    }

    override fun onDownloadComplete(downloadId: Long) {
        // The system reports every finished download; only the one of this screen counts.
        if (downloadId != this.downloadId) return
        showDownloadResult(downloadId)
    }

    private fun showFormats(urls: ExportedMapUrls) {
        val formats = FORMATS.filter { it.getDownloadURL(urls) != null }
        adapter.clear()
        adapter.addAll(formats)
        if (formats.isEmpty()) {
            statusTextView.setText(R.string.exportNoFormats)
        }
    }

    private fun onFormatPicked(format: ExportFormat) {
        val urls = exportedMapUrls ?: return
        val url = format.getDownloadURL(urls) ?: return
        when {
            // The plan decides which formats may be exported.
            !format.isSupported(account) ->
                Toast.makeText(this, getString(R.string.exportUpgradeRequired, format.name), Toast.LENGTH_LONG).show()

            // A presentation export needs a map with a presentation.
            format is ExportFormat.PresentationZIP && !hasPresentation ->
                Toast.makeText(this, R.string.no_presentation, Toast.LENGTH_LONG).show()

            else -> {
                adapter.startProgressAnimation(format)
                downloadId = null
                format.event?.track()
                MapChangeDispatcher.dispatchDownloadExportedMap(remoteMapId, format, url)
            }
        }
    }

    /**
     * Reads the state of the download from the system's DownloadManager. A download that is still
     * pending or running is left alone; its completion broadcast comes later.
     */
    private fun showDownloadResult(downloadId: Long) {
        downloader.queryDownloads()
        val status = downloader.findDownloadById(downloadId)?.status
        when (status) {
            Downloader.Download.Status.SUCCESSFUL -> {
                finishDownload()
                Toast.makeText(this, R.string.exportDownloaded, Toast.LENGTH_LONG).show()
            }

            // A download that is gone from the DownloadManager was removed before it ended.
            Downloader.Download.Status.FAILED, null -> {
                finishDownload()
                Toast.makeText(this, R.string.exportDownloadFailed, Toast.LENGTH_LONG).show()
            }

            else -> Unit
        }
    }

    private fun finishDownload() {
        this.downloadId = null
        adapter.stopProgressAnimation()
    }

    private fun handleError(errorIntent: Intent) {
        // A command error may come without a title, so the generic one stands in.
        val errorTitle = errorIntent.getStringExtra("error_title") ?: getString(R.string.error)
        val errorMessage = errorIntent.getStringExtra("error_msge")
        AlertDialog.Builder(this)
            .setIcon(R.drawable.ic_dialog_alert)
            .setTitle(errorTitle)
            .setMessage(errorMessage)
            .setCancelable(true)
            .setPositiveButton(R.string.ok) { dialog, _ -> dialog.cancel() }
            .show()
    }

    /**
     * Lists export formats with their icon and name. The format being loaded shows the running
     * loading animation.
     */
    private class ExportFormatsAdapter(context: Context) :
        ArrayAdapter<ExportFormat>(context, R.layout.export_list_entry) {

        var loadingFormat: ExportFormat? = null
            private set

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = convertView
                ?: LayoutInflater.from(context).inflate(R.layout.export_list_entry, parent, false)
            val format = getItem(position) ?: return view

            (view.findViewById<View>(R.id.exportIconImageView) as ImageView).setImageResource(format.imageResourceId)
            (view.findViewById<View>(R.id.exportFileNameTextView) as TextView).text = format.name

            // Rows are recycled, so every bind sets the loading state again.
            val progressView = view.findViewById<View>(R.id.progress_view) as ImageView
            val progressAnimation = progressView.background as AnimationDrawable
            if (format == loadingFormat) {
                progressView.visibility = View.VISIBLE
                if (!progressAnimation.isRunning) {
                    progressAnimation.start()
                }
            } else {
                progressView.visibility = View.GONE
                if (progressAnimation.isRunning) {
                    progressAnimation.stop()
                }
            }
            return view
        }

        fun startProgressAnimation(format: ExportFormat?) {
            loadingFormat = format
            notifyDataSetChanged()
        }

        fun stopProgressAnimation() {
            loadingFormat = null
            notifyDataSetChanged()
        }
    }

    companion object {
        private const val EXPORTED_MAP_URLS = "EXPORTED_MAP_URLS"
        private const val LOADING_FORMAT = "LOADING_FORMAT"
        private const val DOWNLOAD_ID = "DOWNLOAD_ID"

        /**
         * The order of the list; only formats the server gave a URL for are shown.
         */
        private val FORMATS = listOf(
            ExportFormat.PDF(),
            ExportFormat.PNG(),
            ExportFormat.JPG(),
            ExportFormat.RTF(),
            ExportFormat.MindMeister(),
            ExportFormat.MSWord(),
            ExportFormat.MSPowerPoint(),
            ExportFormat.PresentationZIP(),
        )
    }
}
