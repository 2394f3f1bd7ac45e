package app.ui.resources

import android.content.res.Resources
import androidx.compose.runtime.i_2
import androidx.compose.runtime.k_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

/**
 * Returns the resources of the composition's current context; changed is only passed to the start
 * call.
 */
internal fun resources(composer: i_2, changed: Int): Resources {
    if (k_2.M()) {
        k_2.U(1554054999, changed, -1, "androidx.compose.ui.res.resources (Resources.android.kt:33)")
    }
    composer.l(AndroidCompositionLocals_androidKt.f()) // Value unused, only the read itself matters
    val context = composer.l(AndroidCompositionLocals_androidKt.g())
    val resources = context.resources
    if (k_2.M()) {
        k_2.T()
    }

    return resources
}
