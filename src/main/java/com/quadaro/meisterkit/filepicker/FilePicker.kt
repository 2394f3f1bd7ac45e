/*
 * Lets a host show a bottom sheet of picture and file sources. The chosen source goes to the
 * camera, a gallery chooser, a document picker or a link dialog, and each result is reported
 * through FilePickerCallback. The init block registers the permission requester and three
 * activity-result launchers on the host, so an instance must be built while the host can still
 * register them, before it reaches STARTED. showSheet hands handleSource to the sheet, and each
 * tap starts one launcher whose result callback forwards a Uri or File. The camera path keeps a
 * MediaFile between launch and result, so the photo can be returned or deleted.
 */
package com.quadaro.meisterkit.filepicker

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import android.util.Patterns
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.Keep
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import attachment.CameraPictureFile
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.databinding2.TextInputBinding
import app.logging2.Logger2
import app.permission.PermissionRequester
import app.theme.AppStrings
import theme.AppTheme
import app.support.KeyboardUtils
import java.io.File
import java.lang.ref.WeakReference

/**
 * FilePicker offers the option to select files or pictures from various sources (Camera/Gallery/Local storage/Link)
 *
 * @param activity Your activity reference
 * @param source Specify which sources you want to be available
 * @param titleRes Provide a title for the dialog
 * @param callback Call back
 * @param logger Receives errors that occur while picking
 * @param isLinkTitleVisible Whether the link dialog shows the title input
 */
class FilePicker(
    activity: FragmentActivity,
    private val source: List<Source>,
    @StringRes private val titleRes: Int,
    callback: FilePickerCallback,
    private val logger: Logger2,
    private val isLinkTitleVisible: Boolean,
) {

    private var callback: FilePickerCallback? = callback
    private var permissionRequest: PermissionRequester? = null
    /**
     * Decides whether registration, context and sheet display go through fragmentRef or
     * activityRef.
     */
    private var hostIsFragment: Boolean = false

    // Result launchers
    private lateinit var pickCameraResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var pickGalleryResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var pickDocumentResultLauncher: ActivityResultLauncher<Intent>
    /**
     * Picks ACTION_OPEN_DOCUMENT instead of ACTION_GET_CONTENT in launchDocumentPicker.
     */
    private var useOpenDocument = false

    /**
     * Camera target created in launchCamera. It lives until the camera result arrives, then is
     * handed to the callback on success or deleted otherwise.
     */
    private var mediaFile: MediaFile? = null

    /**
     * Weak references keep the picker from holding on to its host or sheet; every read goes
     * through get() and tolerates null.
     */
    private var activityRef: WeakReference<FragmentActivity>? = WeakReference(activity)
    private var fragmentRef: WeakReference<Fragment>? = null
    /**
     * Bound once, so every sheet shown by showSheet dispatches taps into the same handleSource.
     */
    private val sourceListener: (Source) -> Unit = ::handleSource
    private var dialogRef: WeakReference<DialogFragment>? = null

    private val activity
        get() = activityRef?.get()
    private val fragment
        get() = fragmentRef?.get()
    /**
     * Null when the chosen host has been collected; openCamera and showLinkDialog then do nothing.
     */
    private val context: Context?
        get() =
            if (hostIsFragment) fragment?.context
            else activity

    /**
     * Must stay below the activityRef declaration: Kotlin runs property initializers and init
     * blocks in order, so moving it up would register against a null host. Launchers must be
     * registered before the host is started, which is why this runs at construction.
     */
    init {
        // Register permission request
        initPermissionRequest()

        // Register ActivityResultsLauchers
        registerResultLaunchers()
    }

    private fun registerResultLaunchers() {
        // On RESULT_OK the camera has written into mediaFile's uri, so the File is handed over and
        // only the reference is dropped. On cancel or failure the unused file is deleted from
        // disk.
        val pickCameraResultCallback = ActivityResultCallback<ActivityResult> { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    mediaFile?.let {
                        callback?.onCameraFileReady(it.file)
                    }
                    clearMediaFile()
                }

                else -> {
                    clearMediaFile(true)
                }
            }
        }
        // Cancelled picks are ignored, and so is a successful result that carries no data intent.
        val pickGalleryResultCallback = ActivityResultCallback<ActivityResult> { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    result.data?.let { data ->
                        onPickedExistingPictures(data)
                    }
                }

                else -> {
                }
            }
        }
        val pickDocumentResultCallback = ActivityResultCallback<ActivityResult> { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    // Only the single data Uri is forwarded; a result without one is dropped.
                    result.data?.data?.let { documentUri ->
                        callback?.onDocumentPicked(documentUri)
                    }
                }

                else -> {
                }
            }
        }


        val dispatcher: ActivityResultCaller? = if (hostIsFragment) {
            fragment
        } else {
            activity
        }

        // With no host, the three lateinit launchers stay unassigned and the problem is only
        // reported to the logger.
        if (dispatcher == null) {
            reportMissingHost()
            return
        }

        pickCameraResultLauncher = dispatcher.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            pickCameraResultCallback,
        )
        pickGalleryResultLauncher = dispatcher.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            pickGalleryResultCallback,
        )
        pickDocumentResultLauncher = dispatcher.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            pickDocumentResultCallback,
        )
    }

    private fun initPermissionRequest() {
        val dispatcher: ActivityResultCaller? = if (hostIsFragment) fragment else activity


        if (dispatcher == null) {
            reportMissingHost()
            return
        }

        // Requests READ_EXTERNAL_STORAGE alone. On grant the document picker opens; on denial the
        // denied list goes to the callback.
        permissionRequest = PermissionRequester(
            dispatcher,
            listOf(Manifest.permission.READ_EXTERNAL_STORAGE),
            ::onStoragePermissionGranted,
            ::onPermissionsDenied,
        )
    }

    private fun reportMissingHost() {
        val hostName = if (hostIsFragment) "Fragment" else "Activity"
        logger.logException(IllegalStateException("$hostName cannot be null in order to register activity result launchers"), "FILE_PICKER")
    }

    private fun launchCamera(context: Context) {
        try {
            // The file has to exist before launch because its uri is passed as EXTRA_OUTPUT for
            // the camera app to write into. Any throwable, from file creation through launch,
            // deletes the file and is logged rather than rethrown.
            mediaFile = CameraPictureFile.createMediaFile(context)
            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mediaFile?.uri)
            pickCameraResultLauncher.launch(cameraIntent)
        } catch (ex: Throwable) {
            clearMediaFile(true)
            logger.error("FILE_PICKER") { "Error during launchCamera | ${ex.message}" }
        }
    }

    private fun launchGallery() {
        val chooserIntent: Intent = Intent(Intent.ACTION_GET_CONTENT).apply { type = "image/*" }
        // The chooser opens on GET_CONTENT for images and adds an ACTION_PICK entry on the
        // MediaStore images collection as an extra choice.
        val additionalIntents: Array<Intent> = arrayOf(Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"))

        val intent: Intent = Intent.createChooser(chooserIntent, "Select Image")
        intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, additionalIntents)

        pickGalleryResultLauncher.launch(intent)
    }

    private fun launchDocumentPicker() {
        // Both branches accept any MIME type. OPEN_DOCUMENT is limited to local content, while
        // GET_CONTENT is limited to items that can be opened as a stream.
        val documentIntent: Intent = if (useOpenDocument) {
            Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                putExtra(Intent.EXTRA_LOCAL_ONLY, true)
                type = "*/*"
            }
        } else {
            Intent(Intent.ACTION_GET_CONTENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "*/*"
            }
        }
        pickDocumentResultLauncher.launch(documentIntent)
    }

    /**
     * Reached only through PermissionRequester after the grant on pre-P devices.
     */
    private fun onStoragePermissionGranted() {
        launchDocumentPicker()
    }

    fun onPermissionsDenied(deniedPermissions: List<String>) {
        callback?.onPermissionsDenied(deniedPermissions)
    }

    private fun onPickedExistingPictures(resultIntent: Intent) {
        try {
            // A multi-select result arrives in clipData. All uris are collected, but only the
            // first is delivered: three picked images give three entries and only index 0 reaches
            // onImagePicked. Without clipData the single data uri is used instead.
            resultIntent.clipData?.let { clipData ->
                val gallerySelectedUris: MutableList<Uri> = mutableListOf()
                for (index in 0 until clipData.itemCount) {
                    val imageUri = clipData.getItemAt(index).uri
                    gallerySelectedUris.add(imageUri)
                }
                if (gallerySelectedUris.isNotEmpty()) {
                    callback?.onImagePicked(gallerySelectedUris.first())
                } else {
                    logger.error("FILE_PICKER") { "No files were returned from gallery" }
                }
            } ?: run {
                onPickedFromLocalStorage(resultIntent)
            }
        } catch (exception: Throwable) {
            clearMediaFile()
            logger.error("FILE_PICKER") { "Error during onPickedExistingPictures | ${exception.message}" }
        }
    }

    private fun onPickedFromLocalStorage(resultIntent: Intent) {
        try {
            resultIntent.data?.let { uri ->
                callback?.onImagePicked(uri)
            }
        } catch (exception: Throwable) {
            logger.error("FILE_PICKER") { "Error on picked from local storage | ${exception.message}" }
        }
    }

    /**
     * delete defaults to false, so a successful photo keeps its file; true is passed only for
     * cancelled or failed captures. With no pending file this does nothing.
     */
    private fun clearMediaFile(delete: Boolean = false) {
        mediaFile?.let {
            if (delete) {
                it.file.delete()
            }
            mediaFile = null
        }
    }

    @Keep
    enum class Source : Parcelable {
        Camera,
        Gallery,
        Device,
        Link;

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }

        class SourceCreator : Parcelable.Creator<Source> {
            override fun createFromParcel(parcel: Parcel): Source =
                valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<Source?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Source> = SourceCreator()

            /**
             * Returns all four constants in declaration order.
             */
            fun allSources(): List<Source> = listOf(Camera, Gallery, Device, Link)
        }
    }

    /**
     * Only permission denial and link results have default no-op bodies; the three pick results
     * must be implemented.
     */
    interface FilePickerCallback {
        fun onImagePicked(uri: Uri)
        fun onDocumentPicked(uri: Uri)
        fun onCameraFileReady(file: File)
        fun onPermissionsDenied(permissions: List<String>) {
            // Default no op. Override for specific implementation
        }

        fun onLinkProvided(title: String?, link: String) {
            // default no op. override for specific implementation
        }
    }

    /**
     * clazz needs a public no-arg constructor because getInstance builds it reflectively. The
     * title resolves from titleRes through the current context and falls back to empty without
     * one. The sheet gets handleSource and the full source list and is tagged with its class's
     * simple name. Nothing is shown if the host is gone.
     */
    fun <T : FilePickerSheetMenuFragment> showSheet(clazz: Class<T>) {
        val context = context
        val title = context?.resources?.getString(titleRes).orEmpty()
        val instance = FilePickerSheetMenuFragment.getInstance(clazz, title, source)
        instance.sourceListener = sourceListener
        dialogRef = WeakReference(instance)
        if (hostIsFragment) {
            fragment?.parentFragmentManager?.let {
                dialogRef?.get()?.show(it, FilePickerSheetMenuFragment::class.java.simpleName)
            }
        } else {
            activity?.let {
                dialogRef?.get()?.show(it.supportFragmentManager, FilePickerSheetMenuFragment::class.java.simpleName)
            }
        }
    }

    /**
     * Called by the sheet on a tap, just before the sheet dismisses itself.
     */
    private fun handleSource(source: Source) {
        when (source) {
            Source.Camera -> openCamera()
            Source.Device -> openDeviceStorage()
            Source.Gallery -> openGallery()
            Source.Link -> showLinkDialog()
        }
    }

    private fun openCamera() {
        context?.let { context ->
            launchCamera(context)
        }
    }

    private fun openDeviceStorage() {
        // Below API 28 the storage permission is requested first and the picker opens from its
        // grant handler; from API 28 on the picker opens directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // For Android devices below APIs Build.VERSION_CODES.P we request for Read ExternalStorage Permission.
            permissionRequest?.requestPermissions()
        } else {
            launchDocumentPicker()
        }
    }

    private fun openGallery() {
        launchGallery()
    }

    private fun showLinkDialog() {
        // Both inputs start as non-null empty strings, which the link's !! in the positive handler
        // relies on.
        val titleLiveData = MutableLiveData("")
        val linkLiveData = MutableLiveData("")
        val context = context
        val dialogBinding =
            TextInputBinding.inflate(LayoutInflater.from(context))
        // Link goes to the first field and title to the second; the title's layout is hidden
        // unless isLinkTitleVisible.
        dialogBinding.setFirstLiveData(linkLiveData)
        dialogBinding.setSecondLiveData(titleLiveData)
        val secondInputLayout = dialogBinding.secondLayout
        secondInputLayout.visibility = if (isLinkTitleVisible) View.VISIBLE else View.GONE
        // Captured by the observer and key listener before assignment; until show() returns they
        // find no button and do nothing.
        var dialog: AlertDialog? = null
        val enableObserver = Observer<Boolean> { enabled ->
            dialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.isEnabled = enabled
        }
        // Enables the positive button only for non-blank input matching WEB_URL; for example, text
        // containing a space fails the full match.
        val enableLiveData = linkLiveData.map { input ->
            !input.isNullOrBlank() && Patterns.WEB_URL.matcher(input).matches()
        }
        // Done or Enter in the title field submits only while the positive button is enabled, and
        // the event is consumed either way.
        dialogBinding.secondEditText.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                event?.keyCode == KeyEvent.KEYCODE_ENTER
            ) {
                dialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.takeIf { it.isEnabled }?.performClick()
                true
            } else {
                false
            }
        }
        context?.let {
            val builder = MaterialAlertDialogBuilder(it, AppTheme.linkDialog)
                .setTitle(AppStrings.linkDialogTitle)
                .setView(dialogBinding.root)
                .setNegativeButton(AppStrings.linkDialogCancel, null)
                .setPositiveButton(AppStrings.linkDialogTitle) { _, _ ->
                    callback?.onLinkProvided(
                        title = titleLiveData.value,
                        link = linkLiveData.value!!,
                    )
                }
                .setOnDismissListener {
                    // observeForever has no lifecycle owner, so removing the observer here is what
                    // stops it after the dialog closes.
                    enableLiveData.removeObserver(enableObserver)
                }
            dialog = builder.show()
            // Posted so the field is attached and laid out before the keyboard is shown and focus
            // requested.
            dialogBinding.firstEditText.post {
                KeyboardUtils.showKeyboard(
                    builder.context,
                    dialogBinding.firstEditText,
                )
                dialogBinding.firstEditText.requestFocus()
            }
            // Observed only after show(), because getButton finds the button only once the dialog
            // is shown. observeForever delivers the current value at once, so the button starts
            // disabled for the empty link.
            enableLiveData.observeForever(enableObserver)
        }
    }

    companion object
}
