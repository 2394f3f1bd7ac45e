package com.quadaro.mindmeisterkit.utils.file

import android.webkit.MimeTypeMap
import java.io.File
import java.io.IOException
import java.net.URLConnection
import java.util.Locale

/**
 * Tells the extension and content type of the files attached to the nodes of classic maps.
 */
open class AssetFileReader {

    /** The part of the name after its last dot, e.g. "pdf" for "plan.v2.pdf"; empty when there is no dot. */
    open fun getFileExtension(fileName: String): String = fileName.substringAfterLast('.', "")

    /** The content type registered for the extension, e.g. "application/pdf" for "pdf"; null when unknown. */
    open fun getMimeType(fileExtension: String): String? =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.lowercase(Locale.ROOT))

    /** The content type the file's first bytes tell; null when they tell none or the file can't be read. */
    open fun getFileMimeType(file: File): String? =
        try {
            file.inputStream().buffered().use { URLConnection.guessContentTypeFromStream(it) }
        } catch (e: IOException) {
            null
        }

    /** The content type the file name's extension tells; null when unknown. */
    open fun getMimeTypeForName(fileName: String): String? = getMimeType(getFileExtension(fileName))

    companion object {
        @JvmStatic
        fun default(): AssetFileReader = AssetFileReader()
    }
}
