/*
 * Exposes an EncryptedFile as a File by delegating to getFile.
 */
package io.github.osipxd.security.crypto

import androidx.security.crypto.EncryptedFile
import files.getFile
import java.io.File

public fun EncryptedFile.toFile(): File = getFile(this)
