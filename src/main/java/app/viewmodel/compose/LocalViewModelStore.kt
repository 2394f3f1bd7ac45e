/*
 * Holds the composition local for the ViewModelStoreOwner and reads it with a fallback. getCurrent
 * consumes the local and, when nothing was provided, asks ViewModelStoreOwnerFinder for the owner
 * of the hosting view tree. provide builds the value to install in a CompositionLocalProvider.
 */
package app.viewmodel.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.lifecycle.ViewModelStoreOwner

object LocalViewModelStore {
    /**
     * CompositionLocal containing the current [ViewModelStoreOwner]
     * for scoping ViewModel lifecycles. Its default value is null.
     */
    val LocalViewModelStoreOwner: ProvidableCompositionLocal<ViewModelStoreOwner?> = compositionLocalOf { null }

    /**
     * Returns the provided owner, or the owner of the current view tree if none was provided.
     */
    @OptIn(InternalComposeApi::class)
    fun getCurrent(composer: Composer, changed: Int): ViewModelStoreOwner? {
        // Tracing wraps the lookup only while a trace is recording, and the start and end calls
        // must stay paired.
        if (isTraceInProgress()) {
            traceEventStart(
                -584162872,
                changed,
                -1,
                "androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner.<get-current> (LocalViewModelStoreOwner.kt:34)"
            )
        }
        var owner = composer.consume(LocalViewModelStoreOwner)
        if (owner == null) {
            // Each branch opens a replace group with its own key, and the single endReplaceGroup
            // below closes whichever was opened, so the composer sees a different group structure
            // for the two paths.
            composer.startReplaceGroup(1260197609)
            // This can still be null when the view tree has no owner.
            owner = ViewModelStoreOwnerFinder.find(composer, 0)
        } else {
            composer.startReplaceGroup(1260196493)
        }
        composer.endReplaceGroup()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        return owner
    }

    infix fun provide(viewModelStoreOwner: ViewModelStoreOwner): ProvidedValue<ViewModelStoreOwner?> {
        return LocalViewModelStoreOwner.provides(viewModelStoreOwner)
    }
}
