/*
 * Discovers CryptographyProviderContainer implementations through ServiceLoader, using the
 * interface's own class loader, and returns their lazy providers.
 */
package cryptoprovider

import dev.whyoleg.cryptography.CryptographyProvider
import java.util.ServiceLoader

/**
 * Load list of associated providers
 */
public fun loadProviders(): List<Lazy<CryptographyProvider>> {
    // Each iterator() call starts a fresh ServiceLoader lookup. map walks it once, creating every
    // container but reading only its Lazy, so no provider is built.
    val providers = object : Iterable<CryptographyProviderContainer> {
        override fun iterator(): Iterator<CryptographyProviderContainer> = ServiceLoader.load<CryptographyProviderContainer>(
            CryptographyProviderContainer::class.java,
            CryptographyProviderContainer::class.java.classLoader,
        ).iterator()
    }
    return providers.map(CryptographyProviderContainer::provider)
}
