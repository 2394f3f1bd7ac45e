package testsupport

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import com.quadaro.garnotec.securestorage.PreferencesEditScope
import com.quadaro.garnotec.securestorage.SecureStorage
import com.quadaro.garnotec.securestorage.StorageEditor
import com.quadaro.garnotec.securestorage.StorageKey
import com.quadaro.garnotec.securestorage.toPreferenceKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/**
 * The secure storage's preferences kept in memory: DataStoreSecureStorage seals its file with a key from the
 * AndroidKeyStore, which Robolectric does not have. Edits go through the app's own PreferencesEditScope.
 */
class PlainSecureStorage : SecureStorage {
    private val state = MutableStateFlow<Preferences>(emptyPreferences())

    override fun <T> observe(key: StorageKey<T>): Flow<T?> = state.map { it[key.toPreferenceKey()] }

    override suspend fun edit(block: suspend StorageEditor.() -> Unit) {
        val next = state.value.toMutablePreferences()
        PreferencesEditScope(next).block()
        state.value = next.toPreferences()
    }
}
