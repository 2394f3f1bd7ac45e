package context

import android.content.Context
import java.util.concurrent.CopyOnWriteArraySet

/**
 * A Wrapper that can hold a Context while adding Listeners.
 * It is Threadsafe, no matter what Thread is calling set/clear/addListener.
 * ContextListeners are called on the Thread that sets the Context, or on the Thread adding them
 * if a Context is already set.
 */
class ContextHolder {

    /**
     * Copy-on-write, so setContext iterates a snapshot while other threads add listeners, and
     * adding the same listener twice keeps one entry.
     */
    private val listeners: MutableSet<ContextListener> = CopyOnWriteArraySet()

    @Volatile private var context: Context? = null

    fun addListener(listener: ContextListener) {
        // Read the volatile field once, so the null check and the callback see the same Context.
        val theContext = synchronized(listeners) {
            listeners.add(listener)
            context
        }

        if (theContext != null) {
            listener.onContextSet(context = theContext)
        }
    }

    fun setContext(context: Context) {
        val snapshot = synchronized(listeners) {
            this.context = context
            listeners.toList()
        }
        snapshot.forEach { it.onContextSet(context) }
    }

    /**
     * Listeners are not notified here; they only hear about later setContext calls.
     */
    fun clearContext() {
        context = null
    }
}
