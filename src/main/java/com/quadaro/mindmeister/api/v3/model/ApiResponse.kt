/*
 * Holds an API status; isSuccess matches "OK" ignoring letter case.
 */
package com.quadaro.mindmeister.api.v3.model

data class ApiResponse(
    val status: String,
) {
    fun isSuccess(): Boolean = status.equals("OK", true)
}
