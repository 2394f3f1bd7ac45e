/*
 * Signup error event; the integer error type is sent as a decimal string.
 */
package com.quadaro.meisterkit.tracking

class SignupError(val service: String, errorType: Int) : Event(
    entity = "signup",
    action = "error",
    payload = mapOf("source" to service, "error_type" to errorType.toString()),
)
