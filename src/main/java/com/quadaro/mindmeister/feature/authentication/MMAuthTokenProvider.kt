/*
 * Supplies an access token through the ServiceUrlProvider contract, preferring the repository's
 * cached token, then the provider's current token, then a freshly fetched one.
 */
package com.quadaro.mindmeister.feature.authentication

import com.quadaro.garnotec.auth.AuthenticationProvider
import com.quadaro.core.network.ServiceUrlProvider
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.data.repository.TokenRepository
import logging.e

class MMAuthTokenProvider(
    private val authenticationProvider: AuthenticationProvider,
    private val sharedPreferenceRepository: TokenRepository,
) : ServiceUrlProvider {

    /**
     * Elvis short-circuits, so fetching runs only when both earlier sources give null; exceptions
     * are logged, and they or a null end as an empty string.
     */
    override suspend fun getUrl(): String = runCatching {
        sharedPreferenceRepository.tokenFlow.value
            ?: authenticationProvider.getAccessToken()
            ?: authenticationProvider.fetchAccessToken()
    }.onFailure { Log.e(throwable = it) }.getOrNull().orEmpty()
}
