/*
 * Wraps an Error that may be null, so a response can carry no error object.
 */
package com.quadaro.meisterkit.network.models

import androidx.annotation.Keep

@Keep
data class ErrorResponse(
    val error: Error?
)
