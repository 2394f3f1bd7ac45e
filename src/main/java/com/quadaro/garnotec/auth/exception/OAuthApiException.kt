/*
 * Carries an integer code and error message; toString prints both.
 */
package com.quadaro.garnotec.auth.exception

class OAuthApiException(
    val code: Int,
    val errorMessage: String,
) : Exception() {
    override fun toString(): String = "OAuthApiException(code=$code, errorMessage='$errorMessage')"
}
