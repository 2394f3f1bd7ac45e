package io.github.osipxd.security.crypto

import java.security.AlgorithmParameters

/**
 * Both fields start null and stay mutable, so readers must handle a payload with either one unset.
 */
public class EncryptedPayload {
    /** The encrypted data. */
    public var bytes: ByteArray? = null

    /** The algorithm parameters. */
    public var parameters: AlgorithmParameters? = null
}
