package context

import android.content.Context

/**
 * Told by [ContextHolder] when a Context is set, or at once when one is already set.
 */
fun interface ContextListener {
    fun onContextSet(context: Context)
}
