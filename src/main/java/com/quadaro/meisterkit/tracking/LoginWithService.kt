/*
 * Login event; schedule routes it to trackLogin with only the service.
 */
package com.quadaro.meisterkit.tracking

class LoginWithService(val service: String) : Event(
    entity = "login",
    payload = mapOf("source" to service),
)
