/*
 * Signup event; schedule routes it to trackSignUp with only the service.
 */
package com.quadaro.meisterkit.tracking

class SignupWithService(val service: String) : Event(
    entity = "signup",
    payload = mapOf("source" to service),
)
