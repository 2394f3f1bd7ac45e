/*
 * Sends form-encoded POST requests through an OkHttp client resolved lazily from the Koin global
 * container. sendRequest wraps postRequest, which builds the URL with buildUrl, adds the same
 * params again as the form body, and adds headers from the list. SSL handshake failures are logged
 * and rethrown; any other exception is logged and turned into a null response.
 */
package com.quadaro.mindmeister.network

import androidx.core.util.Pair
import com.quadaro.mindmeister.data.logging.Log
import di.NetworkQualifiers
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.net.URLEncoder
import javax.net.ssl.SSLHandshakeException
import org.koin.core.context.GlobalContext

object HttpHelper {
    /**
     * Resolved on first access through Koin, so the global context must already be started before
     * any request is sent.
     */
    private val client: OkHttpClient by GlobalContext.get().inject(NetworkQualifiers.okHttpClient())

    internal fun buildUrl(baseurl: String, params: List<Pair<String, String>>): StringBuilder {
        val callingUrl = StringBuilder(baseurl)
        if (params.isNotEmpty()) {
            // Uses '&' when the base already has a query, e.g. "a?x=1" becomes "a?x=1&".
            if (callingUrl.indexOf("?") == -1) {
                callingUrl.append("?")
            } else {
                callingUrl.append("&")
            }

            // The first param gets no leading separator, and it is skipped if its value is blank
            // after trimming whitespace and control chars, unlike later params.
            params[0].let { firstParam ->
                firstParam.second?.let {
                    if (!it.trim { char -> char <= ' ' }.equals("", ignoreCase = true)) {
                        callingUrl.append(firstParam.first)
                        callingUrl.append("=")
                        callingUrl.append(URLEncoder.encode(it, "UTF-8"))
                    } else {
                        Log.info { "Url variable '${firstParam.first}' has no value" }
                    }
                } ?: run {
                    Log.info { "Url variable '${firstParam.first}' has no value" }
                }
            }

            // Later params are each prefixed with '&', and a blank value is still appended; for
            // example, params [("a"," "),("b","1")] on base "u" give "u?&b=1".
            for (i in 1 until params.size) {
                val param = params[i]
                param.second?.let {
                    callingUrl.append("&")
                    callingUrl.append(param.first)
                    callingUrl.append("=")
                    callingUrl.append(URLEncoder.encode(it, "UTF-8"))
                } ?: run {
                    Log.info { "Url variable '${param.first}' has no value" }
                }
            }
        }
        return callingUrl
    }

    /*
      Sends a POST request with OkHttp3 client
      @param baseUrl The url of the request
      @param params Key-value pairs, added to the url and to the form body
      @param headers Header name-value pairs
    */
    @Throws(SSLHandshakeException::class)
    fun sendRequest(
        baseUrl: String,
        params: List<Pair<String, String>>,
        headers: List<Pair<String, String>>
    ): Response? {
        try {
            return postRequest(baseUrl, params, headers)
        } catch (e: SSLHandshakeException) {
            Log.logException(e)
            // Rethrows a new SSLHandshakeException carrying the original's text, so callers see
            // this failure instead of a null response.
            throw SSLHandshakeException(e.toString())
        } catch (e: Exception) {
            Log.logException(e)
        }
        return null
    }

    private fun postRequest(
        baseUrl: String,
        params: List<Pair<String, String>>,
        headers: List<Pair<String, String>>
    ): Response {
        val callingUrl = buildUrl(baseUrl, params)
        Log.debug { "Calling Url: $callingUrl" }

        var headbuilder = Headers.Builder()
        for (header in headers) {
            headbuilder = headbuilder.add(header.first, header.second)
        }

        var bodyBuilder = FormBody.Builder()
        for (param in params) {
            bodyBuilder = bodyBuilder.add(param.first, param.second)
        }

        val request = Request.Builder()
            .url(callingUrl.toString())
            .headers(headbuilder.build())
            .post(bodyBuilder.build())
            .build()
        Log.debug { "HTTP Url: ${request.url}" }

        // Blocks the calling thread until the response arrives; the caller then owns the Response
        // and its body.
        val response = client.newCall(request).execute()
        Log.info { "Http Request: Status Code ${response.code}" }

        return response
    }

    /**
     * Uses an exact, case-sensitive match on the header name.
     */
    fun hasHeader(headers: List<Pair<String, String>>, neededHeader: String): Boolean {
        for (header in headers) {
            if (header.first == neededHeader) {
                return true
            }
        }
        return false
    }
}
