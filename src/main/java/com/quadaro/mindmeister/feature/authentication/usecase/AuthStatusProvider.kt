/*
 * Reports authentication state once via invoke, or continuously as a Flow.
 */
package com.quadaro.mindmeister.feature.authentication.usecase

import kotlinx.coroutines.flow.Flow

interface AuthStatusProvider {
    operator fun invoke(): Boolean

    fun authenticatedFlow(): Flow<Boolean>
}
