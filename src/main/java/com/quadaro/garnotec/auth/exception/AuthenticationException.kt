/*
 * Wraps authentication failures in one exception whose type separates AppAuth error details from a
 * failed access-token retrieval.
 */
package com.quadaro.garnotec.auth.exception

class AuthenticationException(
    val type: ErrorType,
    message: String? = null,
) : Exception(message) {
    /**
     * Sealed, so a when over ErrorType needs no else branch.
     */
    sealed interface ErrorType {
        data class AppAuthError(
            val errorCode: Int,
            val errorType: Int,
            val description: String?,
        ) : ErrorType

        object AccessTokenRetrievalFailed : ErrorType {
            override fun toString(): String = "Access Token Retrieval failed!"
        }
    }

    companion object {
        /**
         * Uses the object's toString text as the message.
         */
        fun accessTokenRetrievalFailed() =
            with(ErrorType.AccessTokenRetrievalFailed) {
                AuthenticationException(
                    this,
                    this.toString(),
                )
            }
    }
}
