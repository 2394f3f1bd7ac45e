package app.ui.extensions

import android.webkit.WebSettings
import android.webkit.WebView

/**
 * Applies secure default web settings to the given [WebView].
 * This makes the app more secure by preventing access to files and mixed content.
 */
fun WebView.applySecureWebSettings() {
    settings.apply {
        allowFileAccess = false
        allowContentAccess = false
        mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
    }
}
