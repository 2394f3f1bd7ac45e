/*
 * Adapts the Firebase remote config singleton to RemoteConfigSource, loading defaults from the
 * given resource and starting a fetch at construction.
 */
package com.quadaro.meisterkit.utils.remoteconfig

public class FirebaseRemoteConfig(private val defaultConfig: Int) : RemoteConfigSource {

    private val firebaseInstance = lazy { com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance() }
    private val remoteConfig get() = firebaseInstance.value

    init {
        remoteConfig.apply {
            setDefaultsAsync(defaultConfig)
            fetchAndActivate()
        }
    }

    override fun getInt(key: String): Int {
        // The value is stored as a long, and toInt keeps only its low 32 bits.
        return remoteConfig.getLong(key).toInt()
    }

    private companion object
}
