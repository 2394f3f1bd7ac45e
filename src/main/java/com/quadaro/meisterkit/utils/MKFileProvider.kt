/*
 * Subclass of FileProvider constructed with FileAuthority.AUTHORITY, adding no behavior of its
 * own.
 */
package com.quadaro.meisterkit.utils

import androidx.core.content.FileProvider
import app.theme.FileAuthority

class MKFileProvider : FileProvider(FileAuthority.AUTHORITY) {
    companion object
}
