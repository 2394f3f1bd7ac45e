/*
 * Holds TypedValue objects keyed by int, and clear empties them under this object's lock.
 */
package app.ui.resources

import android.util.TypedValue
import androidx.collection.MutableIntObjectMap

internal class TypedValueCache {
    private val typedValues = MutableIntObjectMap<TypedValue>()

    fun clear() = synchronized(this) { typedValues.clear() }
}
