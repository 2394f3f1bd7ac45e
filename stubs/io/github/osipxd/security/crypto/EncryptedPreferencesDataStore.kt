// Stand-in for the encrypted Preferences DataStore delegate of io.github.osipxd (security-crypto-datastore-preferences):
// the registry serves that AAR but not the security-crypto-datastore and encrypted-datastore-preferences artifacts
// it needs, so it cannot run here. Only what the app calls: encryptedPreferencesDataStore(name, scope), used
// like androidx's preferencesDataStore. It hands on to androidx.datastore (a Preferences DataStore over an
// Okio file in the app's datastore folder) and to androidx.security-crypto: the file holds the preferences
// sealed with a Tink AES-256-GCM keyset that the Android Keystore master key of security-crypto wraps.
package io.github.osipxd.security.crypto

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.okio.OkioSerializer
import androidx.datastore.core.okio.OkioStorage
import androidx.datastore.dataStoreFile
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesSerializer
import androidx.security.crypto.MasterKey
import com.google.crypto.tink.Aead
import com.google.crypto.tink.KeyTemplates
import com.google.crypto.tink.aead.AeadConfig
import com.google.crypto.tink.integration.android.AndroidKeysetManager
import java.security.GeneralSecurityException
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope
import okio.Buffer
import okio.BufferedSink
import okio.BufferedSource
import okio.FileSystem
import okio.Path.Companion.toPath

/**
 * Property delegate for one encrypted Preferences DataStore named [name], made on first use from the
 * application context and kept for the lifetime of the delegate. Its reads and writes run in [scope].
 */
public fun encryptedPreferencesDataStore(
    name: String,
    scope: CoroutineScope,
): ReadOnlyProperty<Context, DataStore<Preferences>> = EncryptedPreferencesDataStoreDelegate(name, scope)

private class EncryptedPreferencesDataStoreDelegate(
    private val name: String,
    private val scope: CoroutineScope,
) : ReadOnlyProperty<Context, DataStore<Preferences>> {

    private val lock = Any()

    @Volatile
    private var instance: DataStore<Preferences>? = null

    override fun getValue(thisRef: Context, property: KProperty<*>): DataStore<Preferences> =
        instance ?: synchronized(lock) {
            instance ?: run {
                val context = thisRef.applicationContext
                val storage = OkioStorage(
                    fileSystem = FileSystem.SYSTEM,
                    serializer = EncryptedPreferencesSerializer(context, name),
                    producePath = { context.dataStoreFile("$name.preferences_pb").absolutePath.toPath() },
                )
                PreferenceDataStoreFactory.create(storage = storage, scope = scope).also { instance = it }
            }
        }
}

/**
 * Writes the preferences as androidx's [PreferencesSerializer] does, sealed with AEAD; the store's name is
 * the associated data. The keyset is made or opened on first use, so a Keystore failure shows as a failed
 * read or write of the store.
 */
private class EncryptedPreferencesSerializer(
    private val context: Context,
    private val name: String,
) : OkioSerializer<Preferences> {

    private val associatedData = name.toByteArray(Charsets.UTF_8)

    private val aead: Aead by lazy {
        AeadConfig.register()
        // Makes the security-crypto master key in the Android Keystore if it is not there yet.
        MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
        AndroidKeysetManager.Builder()
            .withSharedPref(context, "__${name}_datastore_keyset__", "${name}_datastore_keyset_prefs")
            .withKeyTemplate(KeyTemplates.get("AES256_GCM"))
            .withMasterKeyUri(KEYSTORE_URI_PREFIX + MasterKey.DEFAULT_MASTER_KEY_ALIAS)
            .build()
            .keysetHandle
            .getPrimitive(Aead::class.java)
    }

    override val defaultValue: Preferences
        get() = PreferencesSerializer.defaultValue

    override suspend fun readFrom(source: BufferedSource): Preferences {
        val sealed = source.readByteArray()
        if (sealed.isEmpty()) {
            return defaultValue
        }
        val plain = try {
            aead.decrypt(sealed, associatedData)
        } catch (e: GeneralSecurityException) {
            throw CorruptionException("Cannot decrypt DataStore $name", e)
        }
        return PreferencesSerializer.readFrom(Buffer().write(plain))
    }

    override suspend fun writeTo(t: Preferences, sink: BufferedSink) {
        val plain = Buffer()
        PreferencesSerializer.writeTo(t, plain)
        sink.write(aead.encrypt(plain.readByteArray(), associatedData))
    }

    private companion object {
        const val KEYSTORE_URI_PREFIX = "android-keystore://"
    }
}
