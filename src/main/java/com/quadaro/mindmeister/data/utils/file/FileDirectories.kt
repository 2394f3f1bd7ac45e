package com.quadaro.mindmeister.data.utils.file

import android.content.Context
import java.io.File

class FileDirectories {

    companion object {
        /**
         * Relative defaults are used until initialize replaces them with the context's
         * directories.
         */
        private var cacheDir = File("cache/")
        private var filesDir = File("files/")
        private var externalCacheDir = File("cache/")
        private var logsDir = File("logs/")
        private var attachmentsDir = File("/attachments/")

        // region    ==============================  Initialization  ==============================
        fun initialize(context: Context) {
            cacheDir = context.cacheDir
            filesDir = context.filesDir
            // externalCacheDir is null when external storage is unavailable, so the internal cache
            // stands in.
            externalCacheDir = context.externalCacheDir ?: context.cacheDir
            // noBackupFilesDir is excluded from Android auto backup.
            logsDir = File("${context.noBackupFilesDir.absolutePath}/logs")
            // Attachments live inside the cache directory, so clearing the cache also removes
            // them.
            this.attachmentsDir = File(context.cacheDir, "/attachments/")
            ensureAttachmentsDir()
        }

        /**
         * Verify the directory where the attachment files gets stored. If necessary (missing), the directory will be
         * created.
         */
        internal fun ensureAttachmentsDir() {
            if (!getAttachmentsDir().exists()) {
                getAttachmentsDir().mkdirs()
            }
        }
        // endregion

        // region    ==============================  File Handling  ==============================
        /**
         * Delete all files in the private cache directory and recreate the attachments directory
         */
        fun clearCache() {
            getCacheDir().deleteRecursively()
            // The recursive delete above also removed the attachments directory, which must exist
            // again afterwards.
            ensureAttachmentsDir()
        }

        /**
         * Removes the directories used to store media (Images and Attachments)
         */
        fun clearMediaFolders() {
            val mediaRoots = listOf(
                FileDirectory.IMAGES.directoryName,
                FileDirectory.ATTACHMENTS.directoryName
            )

            // Delete all directories within the files directory whose name is one of the media roots
            if (getFilesDir().isDirectory) {
                // listFiles returns null on an I/O error, in which case nothing is deleted.
                getFilesDir().listFiles()?.forEach {
                    if (it.isDirectory && it.name in mediaRoots) {
                        it.deleteRecursively()
                    }
                }
            }
        }
        // endregion

        // region    ============================  Directory Accessors  ===========================
        fun getCacheDir() = cacheDir
        fun getFilesDir() = filesDir
        fun getLogsDir() = logsDir
        fun getAttachmentsDir() = attachmentsDir
    }
}
