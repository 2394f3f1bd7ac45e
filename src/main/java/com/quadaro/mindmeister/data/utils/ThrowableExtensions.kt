/*
 * Tells whether a throwable, or any subclass, is an unknown-host, connection, socket-timeout or
 * SSL failure.
 */
package com.quadaro.mindmeister.data.utils

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

fun Throwable.isNetworkException() = when (this) {
    is UnknownHostException,
    is ConnectException,
    is SocketTimeoutException,
    is SSLException,
    -> true
    else -> false
}
