/*
 * Connects FilePicker callbacks to two listeners. Gallery images, camera captures and documents
 * all reach onFilePicked as a URI string, and typed links reach onLinkPicked as a URL.
 * setListeners stores both listeners and then opens the picker sheet with SourcePickerFragment as
 * its menu. The lateinit listener fields must be set before any callback arrives, or reading them
 * throws.
 */
package app.filepicker

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.logging2.Logger2
import com.quadaro.meisterkit.filepicker.FilePicker
import com.quadaro.mindmeister.StringIds
import com.quadaro.mindmeister.data.utils.file.MapFileManager
import java.io.File
import java.net.URL

class MapFilePickerHandler(
    private val mapFileManager: MapFileManager,
    private val logger: Logger2,
    activity: FragmentActivity
) : FilePicker.FilePickerCallback {

    /**
     * The picker reports back to this handler, offers every source and uses
     * StringIds.filePickerTitle as its title.
     */
    private val filePicker = FilePicker(
        activity,
        FilePicker.Source.allSources(),
        StringIds.filePickerTitle,
        this,
        logger,
        false
    )

    private lateinit var onFilePicked: (String) -> Unit
    private lateinit var onLinkPicked: (URL) -> Unit

    override fun onLinkProvided(
        title: String?,
        link: String
    ) {
        super.onLinkProvided(title, link)
        // Links without a scheme are treated as https
        onLinkPicked(URL(
            if (link.startsWith("https://") || link.startsWith("http://")) {
                link
            } else {
                "https://$link"
            }
        ))
    }

    override fun onImagePicked(sourceUri: Uri) {
        onFilePicked(sourceUri.toString())
    }

    override fun onCameraFileReady(tmpFile: File) {
        // A camera capture arrives as a temporary file, so mapFileManager turns it into a URI to
        // match the other picks.
        onFilePicked(mapFileManager.getFileUri(tmpFile).toString())
    }

    override fun onDocumentPicked(sourceUri: Uri) {
        onFilePicked(sourceUri.toString())
    }

    override fun onPermissionsDenied(permissions: List<String>) {
        super.onPermissionsDenied(permissions)
    }

    fun setListeners(onFilePicked: (String) -> Unit, onLinkPicked: (URL) -> Unit) {
        this.onFilePicked = onFilePicked
        this.onLinkPicked = onLinkPicked
        // The listeners are assigned before the sheet opens, so callbacks from the sheet find them
        // set.
        filePicker.showSheet(SourcePickerFragment::class.java)
    }
}
