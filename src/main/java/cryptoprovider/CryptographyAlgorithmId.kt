/*
 * Abstract identifier, typed by algorithm kind A, that carries the algorithm's name.
 */
package cryptoprovider

import dev.whyoleg.cryptography.CryptographyAlgorithm

public abstract class CryptographyAlgorithmId<A : CryptographyAlgorithm>(public val name: String)
