/*
 * Extension properties that read an EncryptedFile's mFile and mStreamingAead fields directly.
 */
package app.security.files

import androidx.security.crypto.EncryptedFile
import crypto.MapRepository
import java.io.File

val EncryptedFile.file: File
    get() = mFile

val EncryptedFile.streamingAead: MapRepository
    get() = mStreamingAead
