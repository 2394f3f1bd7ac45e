/*
 * Shows an attachment's preview image and lets the user open its file in another app. The intent
 * from createIntent carries the map, idea and attachment ids, which are read lazily. onCreate
 * binds the layout, sets up the toolbar and registers both observers before it calls initialize
 * with the attachment id. State updates load the remote preview with Picasso. File results arrive
 * as one-shot events and either launch a viewer through a FileProvider uri or show an error
 * message.
 */
package com.quadaro.mindmeister.feature.attachments

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.quadaro.meisterkit.dialog.OkDialog
import com.quadaro.mindmeister.R
import com.quadaro.mindmeister.app.Environment
import com.quadaro.mindmeister.app.NodePanelViewModelFactory
import com.squareup.picasso.Picasso
import databinding.ActivityAttachmentBinding
import livedata.Event
import java.io.File
import ui.Messages

/**
 * Activity to display an [Attachment] and let the user open it with the appropriate app.
 */
internal class AttachmentActivity : AppCompatActivity() {

    companion object {
        fun createIntent(context: Context, mapId: Long, ideaId: Long, attachmentId: Long): Intent {
            val intent = Intent(context, AttachmentActivity::class.java)
            // These extra keys must match the ones read by the lazy properties below. An id that
            // is absent reads back as 0.
            intent.putExtra("mapId", mapId)
            intent.putExtra("ideaId", ideaId)
            intent.putExtra("attachmentId", attachmentId)

            return intent
        }

        /**
         * Sets the preview image view with the Attachment from the ViewModel.
         */
        private fun showPreview(activity: AttachmentActivity, state: AttachmentViewModel.AttachmentState) {
            // While remoteUri is null nothing is loaded, so the image view keeps what it already
            // shows.
            val uri = state.remoteUri
            if (uri != null) {
                Picasso.get()
                        .load(uri)
                        .into(activity.binding?.imageView)
            }
        }

        private fun handleViewState(
                activity: AttachmentActivity,
                fileState: Event<AttachmentViewModel.FileResult>?
        ) {
            // Nothing happens when the event is null or getContent yields null.
            val fileResult = fileState?.getContent() ?: return

            // OnOpenFile hands the file and its mime type to openFile. Error shows a generic
            // message instead.
            when (fileResult) {
                is AttachmentViewModel.FileResult.OnOpenFile -> {
                    activity.openFile(fileResult.file, fileResult.mimeType)
                }
                is AttachmentViewModel.FileResult.Error -> {
                    Messages
                            .showError(activity, activity.getString(R.string.An_unrecoverable_error_occurred))
                }
            }
        }
    }

    /**
     * Lazy, so the intent is read only on first use. A missing extra gives 0.
     */
    private val mapId: Long by lazy { intent.getLongExtra("mapId", 0) }
    private val ideaId: Long by lazy { intent.getLongExtra("ideaId", 0) }
    private val attachmentId: Long by lazy { intent.getLongExtra("attachmentId", 0) }

    /**
     * The factory receives only the map and idea ids. The attachment id is passed later through
     * initialize. ViewModelProvider keeps the same instance for this activity across configuration
     * changes.
     */
    private val viewModel: AttachmentViewModel by lazy {
        val environment = Environment.instance()
        val viewModelFactory = NodePanelViewModelFactory(mapId, ideaId, environment)
        ViewModelProvider(this, viewModelFactory).get(AttachmentViewModel::class.java)
    }

    // View Binding
    private var binding: ActivityAttachmentBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_attachment)
        binding?.setViewModel(viewModel)
        // Lets LiveData used in the layout's binding expressions update with this activity's
        // lifecycle.
        binding?.lifecycleOwner = this

        setupActionBar()

        observeViewModel()

        // Init viewModel
        viewModel.initialize(attachmentId)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow acts like the back button.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Basic Toolbar setup.
     */
    private fun setupActionBar() {
        setSupportActionBar(binding?.toolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun observeViewModel() {
        viewModel.state.observe(this, Observer {
            showPreview(this, it)
        })

        viewModel.fileResult.observe(this, Observer {
            handleViewState(this, it)
        })
    }

    private fun openFile(file: File, mimeType: String) {
        // A file that does not exist is ignored without any message to the user.
        if (!file.exists()) {
            return
        }

        val intent = Intent()
        // Grant permission to read from this intent.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.action = Intent.ACTION_VIEW

        // getUriForFile throws if no FileProvider with this authority is configured for the app.
        val uriForFile = FileProvider.getUriForFile(
                this, this.applicationContext.packageName + ".provider", file
        )
        try {
            // The first attempt uses the exact mime type so that a matching app is chosen.
            intent.setDataAndType(uriForFile, mimeType)
            startActivity(intent)
        } catch (exception: ActivityNotFoundException) {
            // Fall back to opening the file without a specific mime type.
            intent.setDataAndType(uriForFile, "*/*")
            try {
                startActivity(intent)
            } catch (exception: ActivityNotFoundException) {
                // Reached only when no app accepts even the wildcard type. The dialog's single
                // button just dismisses it.
                OkDialog.builder()
                        .setTitle(R.string.Info)
                        .setMessage(R.string.There_is_no_app_on_your_device_that_can_handle_this_file_type)
                        .setButtonText(R.string.Cancel)
                        .show(supportFragmentManager, "noApp")
            }
        }
    }
}
