package cryptoprovider

import dev.whyoleg.cryptography.CryptographyProvider

public interface MapMemberAdapter {
    /**
     * Lazy, so listing adapters does not create the provider itself.
     */
    public val provider: Lazy<CryptographyProvider>
}
