package com.quadaro.meisterkit.utils.remoteconfig

/**
 * A source of remotely configured values, read by key.
 */
interface RemoteConfigSource {
    fun getInt(key: String): Int
}
