/*
 * Resolves a color resource during composition. It takes Resources from resources(), applies the
 * theme of the composition's LocalContext, and wraps the resolved ARGB int in a Compose Color.
 */
package app.ui.resources

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.res.ResourcesCompat as ColorResolver

/**
 * Resolves the color against the current context's theme and returns it as a Color.
 */
@OptIn(InternalComposeApi::class)
internal fun colorResource(id: Int, composer: Composer, changed: Int): Color {
    // Trace events are emitted only while a trace is active, and the start and end checks keep
    // them paired.
    if (isTraceInProgress()) {
        traceEventStart(-1777644873, changed, -1, "androidx.compose.ui.res.colorResource (ColorResources.android.kt:33)")
    }
    val context = composer.consume(LocalContext)
    val color = Color(ColorResolver.getColor(resources(composer, 0), id, context.theme))
    if (isTraceInProgress()) {
        traceEventEnd()
    }
    return color
}
