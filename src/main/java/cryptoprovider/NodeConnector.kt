package cryptoprovider

import dev.whyoleg.cryptography.CryptographyProvider
import java.util.ServiceLoader

/**
 * Load list of associated providers
 */
public fun loadProviders(): List<Lazy<CryptographyProvider>> {
    val providers = object : Iterable<MapMemberAdapter> {
        // Each iteration builds a new ServiceLoader with this interface's own class loader.
        override fun iterator(): Iterator<MapMemberAdapter> = ServiceLoader.load<MapMemberAdapter>(
            MapMemberAdapter::class.java,
            MapMemberAdapter::class.java.classLoader,
        ).iterator()
    }
    // Only the Lazy wrappers are collected; no provider is initialised here.
    return providers.map(MapMemberAdapter::provider)
}
