/*
 * Reverses a repeating-key XOR: each input byte is XORed with the key byte at its index modulo the
 * key length, and the result is read as UTF-8.
 */
package com.quadaro.mindmeister

class XorDecoder(keyString: String) {

    private val key = keyString.toByteArray()
    private val keyLength = key.size

    fun decode(value: ByteArray): String {
        val result = ByteArray(value.size) { i ->
            val keyChar = key[i % keyLength]
            (value[i].toInt() xor keyChar.toInt()).toByte()
        }
        return result.toString(Charsets.UTF_8)
    }
}
