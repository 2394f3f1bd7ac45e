package com.quadaro.mindmeister.data.repository

import kotlinx.coroutines.flow.StateFlow

interface TokenRepository {
    val tokenFlow: StateFlow<String?>
    fun isLoggedIn(): Boolean
    /**
     * A null token removes the stored one, so tokenFlow emits null again.
     */
    fun setToken(token: String?)
}
