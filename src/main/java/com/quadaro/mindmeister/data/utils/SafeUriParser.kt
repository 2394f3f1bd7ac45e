package com.quadaro.mindmeister.data.utils

import android.net.Uri
import com.quadaro.mindmeister.data.logging.Log

/**
 * Provides a safe way to parse a string into a [Uri] object using [Uri.parse].
 * Reports an exception to the logger if the string is malformed.
 */
object SafeUriParser {

    /**
     * Parses a string into a [Uri] object by [url] using [Uri.parse].
     * @return A [Uri] object or null if the string is malformed.
     * @see Uri.parse
     */
    fun parse(url: String): Uri? {
        // Any Throwable thrown while parsing is logged and turned into null rather than
        // propagating.
        return runCatching {
            Uri.parse(url)
        }.onFailure {
            Log.logException(it)
        }.getOrNull()
    }
}
