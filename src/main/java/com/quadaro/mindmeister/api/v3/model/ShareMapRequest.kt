/*
 * Share request holding reader and writer string lists and a message; skipEmail defaults to false.
 */
package com.quadaro.mindmeister.api.v3.model

data class ShareMapRequest(val users: Users, val skipEmail: Boolean = false, val message: String) {
    data class Users(val readers: List<String>, val writers: List<String>)
}
