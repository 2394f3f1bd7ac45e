package com.quadaro.mindmeister.network.command

import com.quadaro.mindmeister.StringIds
import com.quadaro.mindmeister.api.SyncResult
import com.quadaro.mindmeister.api.v2.model.WebserviceV2Exception
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.network.model.MMResponse
import androidx.core.util.Pair
import java.net.ConnectException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

/**
 * Command that obtains its result from [makeCall] as a [SyncResult] and hands it
 * to [processResponse] or, for webservice errors, to [processErrorResponse].
 * Other errors are logged and sent as command errors.
 */
abstract class RetrofitCommand<T> : Command() {

    /**
     * A non-null data value wins even if an error is also set. Every path except processResponse
     * yields false.
     */
    override suspend fun makeHTTPCall(handler: CallHandler): Boolean {
        val syncResult = makeCall(getUserToken().orEmpty())

        val result = when {
            syncResult.data != null -> processResponse(syncResult.data)

            syncResult.error is WebserviceV2Exception -> {
                val webserviceException = syncResult.error
                // A true return means the subclass handled the error, so nothing is logged or
                // sent. The result is still false.
                if (processErrorResponse(webserviceException).not()) {
                    Log.logException(webserviceException, commandKey)

                    val code = webserviceException.code
                    // Falls back to the generic message when the error body carries no message.
                    val message = webserviceException.error?.message ?: mContext.getString(StringIds.genericErrorMessage)
                    sendError(code, message)
                }

                false
            }

            else -> {
                // A result with neither data nor error is treated as an IllegalStateException, so
                // it is still logged and sent as -30.
                val error = syncResult.error ?: IllegalStateException()
                // Every non-webservice error is logged. SSL failures send -31 and other errors
                // send -30 with the throwable's message. Unknown-host and connect failures send no
                // command error.
                Log.logException(error, commandKey)

                when (error) {
                    is SSLException -> sendError(-31, mContext.getString(StringIds.sslErrorMessage))
                    is UnknownHostException, is ConnectException -> Unit // Ignore
                    else -> sendError(-30, error.message)
                }

                false
            }
        }

        return result
    }

    /**
     * Performs the webservice call and delivers its SyncResult.
     *
     * @param token
     * @return SyncResult holding the response data or the error throwable
     */
    abstract fun makeCall(token: String): SyncResult<T>

    /**
     * @param response
     * @return True if the error was handled, false to log it and send it as command error
     */
    abstract fun processErrorResponse(response: WebserviceV2Exception): Boolean

    /**
     * @param response
     * @return The result of makeHTTPCall
     */
    abstract fun processResponse(response: T): Boolean

    /* Default implementations of Command functions */

    override fun generateParams(params: MutableList<Pair<String, String>>): Boolean = true
    /**
     * Defaults for the older Command path, so subclasses only implement the three abstract
     * methods. Subclasses override this to require a token.
     */
    override fun requiresAuthentication() = false
    override fun processResponse(value: HashMap<String, Any?>) = false
    override fun processError(response: MMResponse) = false
}
