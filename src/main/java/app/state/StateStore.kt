/*
 * Keeps keyed values in a map, mirrors each write into any flow registered for that key, and saves
 * the whole map through saver. On reads, a restored flow's non-null value overrides the map.
 * Saving first folds restored flows and providers back into the map.
 */
package app.state

import androidx.core.os.bundleOf
import androidx.savedstate.SavedStateRegistry.SavedStateProvider
import kotlinx.coroutines.flow.MutableStateFlow
import n1.k_2

/**
 * Keyed state store whose values are mirrored into flows and saved through [saver].
 *
 * **Important** Changes inside a stored object will NOT be recognized; set a new value for the key to propagate it.
 */
class StateStore(initialState: Map<String, Any?> = emptyMap()) {

    val saver: SavedStateProvider

    private val state: MutableMap<String, Any?> = initialState.toMutableMap()
    private val providers = mutableMapOf<String, SavedStateProvider>()
    private val flows = mutableMapOf<String, MutableStateFlow<Any?>>()
    private val restoredFlows = mutableMapOf<String, MutableStateFlow<Any?>>()

    init {
        saver = SavedStateProvider {
            // Restored flow values, then provider outputs, are written back before bundling. A
            // provider's value replaces a restored flow's value for the same key.
            for ((key: String, lastState: MutableStateFlow<Any?>) in restoredFlows.entries.toList()) { set(key, lastState.value) }
            for ((key: String, provider: SavedStateProvider) in providers.entries.toList()) { set(key, provider.saveState()) }
            bundleOf(*state.map { (k, v) -> k to v }.toTypedArray()).apply { k_2.a(this) }
        }
    }

    fun <T> get(key: String): T? {
        try {
            val pref = restoredFlows[key]?.value
            pref?.let {
                return pref as T
            }
            return (state[key] as T?)
        } catch (e: ClassCastException) {
            // A value of the wrong type drops the key and its flows instead of failing the caller.
            remove<T>(key)
            return null
        }
    }

    fun <T> remove(key: String): T? {
        return state.remove(key).apply {
            // Runs after the map removal, and the previous map value is still returned.
            flows.remove(key)
            restoredFlows.remove(key)
        } as T?
    }

    fun <T> set(key: String, value: T) {
        state[key] = value
        flows[key]?.value = value
        restoredFlows[key]?.value = value
    }
}
