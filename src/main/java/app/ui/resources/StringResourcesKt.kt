/*
 * Looks up plain and formatted string resources through resources(). Each lookup is bracketed by
 * trace events only while tracing is active.
 */
package app.ui.resources

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal fun stringResource(id: Int, composer: Composer, changed: Int): String? {
        if (isTraceInProgress()) {
            traceEventStart(1223887937, changed, -1, "androidx.compose.ui.res.stringResource (StringResources.android.kt:32)")
        }
        // An unknown id makes getString throw Resources.NotFoundException.
        val string = resources(composer, 0).getString(id)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        return string
    }

internal fun formattedStringResource(
    id: Int,
    formatArgs: Array<out Any>,
    composer: Composer,
    changed: Int
): String {
    if (isTraceInProgress()) {
        traceEventStart(2071230100, changed, -1, "androidx.compose.ui.res.stringResource (StringResources.android.kt:46)")
    }
    // The args are spread into getString, which applies String.format rules, so "%1$d items" with
    // 3 gives "3 items".
    val string = resources(composer, 0).getString(id, *formatArgs)
    if (isTraceInProgress()) {
        traceEventEnd()
    }
    return string
}
