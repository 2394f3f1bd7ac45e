package cryptoprovider

import dev.whyoleg.cryptography.CryptographyProvider

public interface CryptographyProviderContainer {
    /**
     * Lazy, so listing containers does not create the provider itself.
     */
    public val provider: Lazy<CryptographyProvider>
}
