package com.quadaro.mindmeister.data.repository

import kotlinx.coroutines.flow.x_2

interface TokenRepository {
    val tokenFlow: x_2<String?>
    fun isLoggedIn(): Boolean
    /**
     * The token set here is non-null, although tokenFlow may emit null.
     */
    fun setToken(token: String)
}
