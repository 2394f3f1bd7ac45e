/*
 * Looks up the ViewModelStoreOwner from the Android View hosting the current composition. It reads
 * LocalView from the composer and searches that view's tree for an owner, returning null when none
 * is set. LocalViewModelStore.getCurrent uses it as the fallback when no owner was provided
 * through the composition local.
 */
package app.viewmodel.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner

/**
 * Helps finding the ViewModelStoreOwner from within the current context.
 */
object ViewModelStoreOwnerFinder {
    /**
     * @return The ViewModelStoreOwner for this compose context or null if not found.
     */
    @OptIn(InternalComposeApi::class)
    @JvmStatic
    fun find(composer: Composer, changed: Int): ViewModelStoreOwner? {
        // The changed flags only feed the trace event.
        if (isTraceInProgress()) {
            traceEventStart(
                1382572291,
                changed,
                -1,
                "androidx.lifecycle.viewmodel.compose.findViewTreeViewModelStoreOwner (LocalViewModelStoreOwner.android.kt:25)"
            )
        }
        // consume reads the current LocalView value directly from the composer.
        val result = composer.consume(LocalView).findViewTreeViewModelStoreOwner()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        return result
    }
}
