package com.quadaro.mindmeister.data.repository

import kotlinx.coroutines.flow.StateFlow

interface TokenRepository {
    val tokenFlow: StateFlow<String?>
    fun isLoggedIn(): Boolean
    /**
     * The token set here is non-null, although tokenFlow may emit null.
     */
    fun setToken(token: String)
}
