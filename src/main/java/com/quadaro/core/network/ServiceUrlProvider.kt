/*
 * Supplies a service URL on demand, suspending while it is resolved and possibly throwing.
 */
package com.quadaro.core.network

interface ServiceUrlProvider {
    @Throws(Exception::class)
    suspend fun getUrl():String
}
