package com.quadaro.mindmeister.utils

/**
 * Functional interface, so a lambda can be passed directly.
 */
fun interface CharSequenceTransform {
    /**
     * Returns a transformed version of input string
     *
     * @param string An original string
     * @return A transformed string
     */
    fun transform(string: CharSequence): CharSequence
}
