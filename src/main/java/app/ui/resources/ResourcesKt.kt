/*
 * Returns the current context's Resources from composition locals, wrapped in trace events while
 * tracing is active.
 */
package app.ui.resources

import android.content.res.Resources
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

@OptIn(InternalComposeApi::class)
internal fun resources(composer: Composer, changed: Int): Resources {
    if (isTraceInProgress()) {
        traceEventStart(1554054999, changed, -1, "androidx.compose.ui.res.resources (Resources.android.kt:33)")
    }
    // The read ties the caller to configuration changes, so callers recompose and fetch resources
    // again when the configuration changes.
    composer.consume(LocalConfiguration) // Value unused, only the read itself matters
    val context = composer.consume(LocalContext)
    val resources = context.resources
    if (isTraceInProgress()) {
        traceEventEnd()
    }

    return resources
}
