package app.network.config

import org.koin.core.qualifier.Qualifier

/**
 * Names one networking client, such as the default one or the one that caches images. Koin finds the client's
 * definition under this id.
 */
data class ClientId(val id: String) : Qualifier {
    override val value: String get() = id
}
