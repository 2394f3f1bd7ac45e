/*
 * Wraps a caller-supplied SecureRandom as a CryptoRandom and calls it directly for the overridden
 * methods. Range and sized-byte variants use Random's defaults over nextBits.
 */
package app.random

import java.security.SecureRandom

class SecureRandomSource(
    val secureRandom: SecureRandom
) : CryptoRandom() {
    /**
     * The requested bits are the upper bitCount bits of one 32-bit SecureRandom value per call.
     */
    override fun nextBits(bitCount: Int): Int =
        secureRandom.nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)

    override fun nextBoolean(): Boolean =
        secureRandom.nextBoolean()

    override fun nextBytes(array: ByteArray): ByteArray {
        // An empty array is returned as is, without drawing from the SecureRandom.
        if (array.isEmpty()) return array
        secureRandom.nextBytes(array)
        return array
    }

    override fun nextDouble(): Double =
        secureRandom.nextDouble()

    override fun nextFloat(): Float =
        secureRandom.nextFloat()

    override fun nextInt(): Int =
        secureRandom.nextInt()

    override fun nextLong(): Long =
        secureRandom.nextLong()

    /**
     * SecureRandom throws IllegalArgumentException when until isn't positive.
     */
    override fun nextInt(until: Int): Int =
        secureRandom.nextInt(until)
}
