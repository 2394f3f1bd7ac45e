package app.ui.resources

import android.util.TypedValue
import androidx.collection.E_2

internal class TypedValueCache {
    private val typedValues = E_2<TypedValue>()

    /**
     * Locks on this instance, so other code locking on it cannot run while the values are cleared.
     */
    fun clear() = synchronized(this) { typedValues.g() }
}
