/*
 * Login error event; the integer error type is sent as a decimal string.
 */
package com.quadaro.meisterkit.tracking

class LoginError2(val service: String, errorType: Int) : Event(
    entity = "login",
    action = "error",
    payload = mapOf("source" to service, "error_type" to errorType.toString()),
)
