/*
 * Copies the content behind a Uri into a file in a given folder. The file is named after the
 * provider's display name or, failing that, a random UUID with an extension taken from the MIME
 * type. copyUriToFile chooses the name before opening any stream, then copies bytes in 1 KB
 * chunks. Every failure is logged through Logger2 and turned into a null result instead of an
 * exception. Both streams are closed in the finally block, each one separately.
 */
package app.support

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import app.logging2.Logger2
import logging.logMessage
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.UUID

/**
 * Copies the contents of a Uri to a [File] placed in a supplied folder.
 */
class UriFileCopier(private val logger: Logger2) {

    fun copyUriToFile(context: Context, uri: Uri, destinationFolder: File): File? {
        // The name is chosen before the copy starts. FileOutputStream truncates an existing file
        // of the same name in the folder.
        val target = File(destinationFolder, resolveDisplayName(context, uri))
        var src: InputStream? = null
        var dst: OutputStream? = null
        return try {
            src = try {
                context.contentResolver.openInputStream(uri)
            } catch (e: SecurityException) {
                // Without read permission, no stream is opened. A null stream becomes a
                // FileNotFoundException.
                logger.logException(e)
                null
            } ?: throw FileNotFoundException("inputstream is null")
            // If the target cannot be created, this throws FileNotFoundException, which goes to
            // the same handler as a null input stream.
            dst = FileOutputStream(target)
            val buffer = ByteArray(1024)
            var read: Int
            while (true) {
                // read returns the number of bytes filled or -1 at the end of the stream, and only
                // that many bytes are written.
                read = src.read(buffer)
                if (read == -1) break
                dst.write(buffer, 0, read)
            }
            // The file is returned only after the whole stream has been copied.
            target
        } catch (e: FileNotFoundException) {
            // The failure is logged as a message, not as an exception.
            logger.logMessage { describeFileNotFound(e) }
            null
        } catch (e: IOException) {
            logger.logException(e)
            null
        } finally {
            // Each close has its own try so that a failure closing the input still lets the output
            // be closed.
            try {
                src?.close()
            } catch (e: IOException) {
                logger.logException(e)
            }
            try {
                dst?.close()
            } catch (e: IOException) {
                logger.logException(e)
            }
        }
    }

    /**
     * Prefers the provider's display name and otherwise builds a UUID name.
     */
    private fun resolveDisplayName(context: Context, uri: Uri): String {
        val contentResolver = context.contentResolver
        var cursor: Cursor? = null
        var extension: String? = null
        try {
            cursor = contentResolver.query(uri, null, null, null, null, null)
            // The MIME type is read here so that the fallback UUID name can still get an extension
            // when the cursor gives no usable name.
            extension = contentResolver.getType(uri)
            if (cursor != null && cursor.moveToFirst()) {
                val displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                // File.name keeps only the last path segment, e.g. "a/b.txt" becomes "b.txt", so
                // slashes in the display name add no subfolders.
                val fileName = displayName?.let { File(it).name }
                if (fileName != null && fileName.isNotEmpty() && fileName != "." && fileName != "..") {
                    return fileName
                }
            }
        } catch (e: SecurityException) {
            // If query throws, getType never runs, so extension stays null and the fallback name
            // has no extension.
            getEmulatedStoragePath(uri)?.let { path ->
                runCatching { File(path).name }.onFailure { logger.logException(it) }
            }
        } finally {
            // The cursor is closed on every exit, including the early return of the display name.
            cursor?.close()
        }
        // For example, "image/png" gives "<uuid>.png", while a missing or unknown MIME type gives
        // the bare UUID.
        val baseName = UUID.randomUUID().toString()
        if (extension == null) {
            return baseName
        }
        val mimeTypeMap = MimeTypeMap.getSingleton()
        val fileExtension = mimeTypeMap.getExtensionFromMimeType(extension) ?: return baseName
        return baseName + "." + fileExtension
    }

    private fun getEmulatedStoragePath(uri: Uri): String? {
        if (uri.toString().contains("""/storage/emulated/0""")) {
            val parts = uri.toString().split("""/storage/emulated/0""")
            return """/storage/emulated/0${parts[1]}"""
        }
        return null
    }

    companion object {
        /**
         * Builds the log text from the exception's localized message.
         */
        private fun describeFileNotFound(exception: FileNotFoundException): String = "fileFromUri failed ${exception.localizedMessage}"
    }
}
