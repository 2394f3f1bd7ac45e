/*
 * Supplies a Kotlin Random backed, through the companion, by the cryptography library's default
 * generator, while subclasses such as SecureRandomSource plug in their own source. Methods a
 * subclass doesn't override fall back to Random's defaults, which build on nextBits.
 */
package app.random

import dev.whyoleg.cryptography.random.CryptographyRandom
import kotlin.random.Random

/**
 * Random number generator whose [Default] instance delegates to a shared implementation.
 */
abstract class CryptoRandom : Random() {
    /**
     * Because the companion is named Default, plain CryptoRandom used as a value is this
     * forwarding instance.
     */
    companion object Default : CryptoRandom() {
        /**
         * Every override below forwards unchanged to this one shared generator, so argument checks
         * and results come from it.
         */
        private val shared: CryptographyRandom = CryptographyRandom.Default

        override fun nextBits(bitCount: Int): Int = shared.nextBits(bitCount)

        override fun nextBoolean(): Boolean = shared.nextBoolean()

        override fun nextBytes(array: ByteArray): ByteArray = shared.nextBytes(array)

        override fun nextDouble(): Double = shared.nextDouble()

        override fun nextFloat(): Float = shared.nextFloat()

        override fun nextInt(): Int = shared.nextInt()

        override fun nextLong(): Long = shared.nextLong()

        override fun nextBytes(size: Int): ByteArray = shared.nextBytes(size)

        override fun nextDouble(until: Double): Double = shared.nextDouble(until)

        override fun nextInt(until: Int): Int = shared.nextInt(until)

        override fun nextLong(until: Long): Long = shared.nextLong(until)

        override fun nextBytes(array: ByteArray, fromIndex: Int, toIndex: Int): ByteArray =
            shared.nextBytes(array, fromIndex, toIndex)

        override fun nextDouble(from: Double, until: Double): Double = shared.nextDouble(from, until)

        override fun nextInt(from: Int, until: Int): Int = shared.nextInt(from, until)

        override fun nextLong(from: Long, until: Long): Long = shared.nextLong(from, until)
    }
}
