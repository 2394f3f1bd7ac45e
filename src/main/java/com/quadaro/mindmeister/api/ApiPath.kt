/*
 * Sealed set of API path strings; the REST base is the only one.
 */
package com.quadaro.mindmeister.api

sealed class ApiPath(val path: String) {
    companion object {}

    data object RestBase : ApiPath("/services/rest/oauth2/")
}
