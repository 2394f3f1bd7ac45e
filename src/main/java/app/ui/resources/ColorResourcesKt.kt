package app.ui.resources

import androidx.compose.runtime.i_2
import androidx.compose.runtime.k_2
import androidx.compose.ui.graphics.q0_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.ui.color.ColorResolver

/**
 * Resolves the color against the current context's theme and returns it as a Long.
 */
internal fun colorResource(id: Int, composer: i_2, changed: Int): Long {
    // The start and end calls sit under the same check so that each start is matched by an end.
    if (k_2.M()) {
        k_2.U(-1777644873, changed, -1, "androidx.compose.ui.res.colorResource (ColorResources.android.kt:33)")
    }
    val context = composer.l(AndroidCompositionLocals_androidKt.g())
    val color = q0_2.b(ColorResolver.getColor(resources(composer, 0), id, context.theme))
    if (k_2.M()) {
        k_2.T()
    }
    return color
}
