package attachment

import android.content.Context
import androidx.core.content.FileProvider
import com.quadaro.meisterkit.filepicker.MediaFile
import java.io.File

/**
 * Creates the files that camera pictures for node attachments are written into.
 */
object CameraPictureFile {
    /**
     * Creates an empty picture file in the app's cache folder, with the Uri the file picker's
     * provider (authority "<package>.filepicker.fileprovider") hands to the camera app.
     */
    internal fun createMediaFile(context: Context): MediaFile {
        val file = File.createTempFile("IMG_${System.currentTimeMillis()}_", ".jpg", context.cacheDir)
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.filepicker.fileprovider", file)
        return MediaFile(uri, file)
    }
}
