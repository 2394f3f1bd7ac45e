/*
 * Holds nineteen strings that are decoded from byte arrays by one shared XorDecoder the first time
 * the object is accessed. The key is the simple name of the private nested class, so every value
 * depends on that name staying unchanged.
 */
package com.quadaro.mindmeister

import androidx.annotation.Keep

object Secrets {
    val decoder: XorDecoder = XorDecoder(_bc28cf6446d84725a74a606c3455a94d::class.java.simpleName)
    /**
     * Each property is decoded eagerly during object initialization, in declaration order, with
     * the same key.
     */
    val secretOne: String = decoder.decode(byteArrayOf())
    val secretTwo: String = decoder.decode(byteArrayOf())
    val secretThree: String = decoder.decode(byteArrayOf())
    val secretFour: String = decoder.decode(byteArrayOf())
    val secretFive: String = decoder.decode(byteArrayOf())
    val secretSix: String = decoder.decode(byteArrayOf())
    val secretSeven: String = decoder.decode(byteArrayOf())
    val secretEight: String = decoder.decode(byteArrayOf())
    val secretNine: String = decoder.decode(byteArrayOf())
    val secretTen: String = decoder.decode(byteArrayOf())
    val secretEleven: String = decoder.decode(byteArrayOf())
    val secretTwelve: String = decoder.decode(byteArrayOf())
    val secretThirteen: String = decoder.decode(byteArrayOf())
    val secretFourteen: String = decoder.decode(byteArrayOf())
    val secretFifteen: String = decoder.decode(byteArrayOf())
    val secretSixteen: String = decoder.decode(byteArrayOf())
    val secretSeventeen: String = decoder.decode(byteArrayOf())
    val secretEighteen: String = decoder.decode(byteArrayOf())
    val secretNineteen: String = decoder.decode(byteArrayOf())

    // The simple name of this class is the decoding key
    @Keep
    private class _bc28cf6446d84725a74a606c3455a94d
}
