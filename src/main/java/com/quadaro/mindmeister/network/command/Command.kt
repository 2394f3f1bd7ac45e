package com.quadaro.mindmeister.network.command

import android.content.Context
import android.content.Intent
import logging.log
import com.quadaro.core.network.MeisterServiceUrl
import com.quadaro.core.network.ServiceUrlProvider
import com.quadaro.mindmeister.StringIds
import com.quadaro.mindmeister.api.ApiPath
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.data.repository.GlobalChangeRepository
import com.quadaro.mindmeister.network.HttpHelper
import com.quadaro.mindmeister.network.change.Change
import com.quadaro.mindmeister.network.model.MMResponse
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import okhttp3.Response
import androidx.core.util.Pair
import security.SecurityApiConfigProvider
import java.net.ConnectException
import java.net.UnknownHostException
import java.util.Date
import javax.net.ssl.SSLException

/**
 * This class defines Command object.
 *
 * It can be overridden by other commands without overriding 'makeHTTPCall' method.
 */
abstract class Command : CallHandler, KoinComponent {

    /**
     * Volatile so that a context set on one thread is seen by a coroutine that resumes on another.
     */
    @field:Volatile
    lateinit var mContext: Context

    // Dependencies resolved lazily from the root scope
    private val authTokenProvider: ServiceUrlProvider by GlobalContext.get().inject()
    private val globalChangeRepository: GlobalChangeRepository by GlobalContext.get().inject()
    private val serviceUrl: MeisterServiceUrl by GlobalContext.get().inject()

    var exception: Exception? = null

    /**
     Method to return key.
     This key will be used as action key for Intent Filter so whenever broadcast for that Command key will be
     send via sendBroadcast(action) only
     that Command object's instance will be notify back.
     So please add proper Key for your Command object instance.

     @return The command key.
     */
    abstract val commandKey: String

    abstract fun requiresAuthentication(): Boolean

    /**
     * Returns the user token from the auth token provider.
     */
    suspend fun getUserToken(): String? = authTokenProvider.getUrl()

    /**
     Method to return Header, default Header contains User token.

     @return The header list.
     */
    suspend fun headers(): List<Pair<String, String>> {
        val params = ArrayList<Pair<String, String>>()

        // Commands that need no authentication get an empty list, so they send neither the
        // Authorization header nor the rank start index header.
        if (!requiresAuthentication()) {
            return params
        }

        val token = getUserToken()

        // A null or empty token broadcasts error -10 and returns no Authorization header.
        // makeHTTPCall then stops before any request, so the user sees this one error and no
        // second one.
        if (token.isNullOrEmpty()) {
            sendUserTokenEmptyError()
            return params
        }

        params.add(Pair("Authorization", "Bearer $token"))
        params.add(Pair("X-RANK-START-INDEX-1", "1"))
        return params
    }

    open suspend fun makeHTTPCall(handler: CallHandler): Boolean {
        // Initialize Params and set API Token
        val params = ArrayList<Pair<String, String>>()


        val apiKey = GlobalContext.get().get<SecurityApiConfigProvider>().getConfig().key
        val callPath = serviceUrl.mm + ApiPath.RestBase.path

        // Now call Sub inherit Class to have their parameters in params List
        params.add(Pair("api_key", apiKey))
        // When the subclass rejects its parameters, no request is sent. The api_key entry has
        // already been added first.
        if (!handler.generateParams(params)) {
            return false
        }

        // Finally put response format to JSON
        params.add(Pair("response_format", "json"))
        // Log Request to Adb console
        val stringBuilder = StringBuilder("${this::class.java.simpleName} ")

        try {

            val headers = headers()
            // Without an authorization header an authenticated call is not sent
            if (requiresAuthentication() && !HttpHelper.hasHeader(headers, "Authorization")) {
                return false
            }

            // Make call to server with given API path.
            val response = HttpHelper.sendRequest(callPath, params, headers)
            return handleResponse(response, stringBuilder, handler)

        } catch (e: Exception) {
            // SSL failures and all other exceptions are rethrown as IllegalStateException that
            // keeps only the message text. Parse failures from handleResponse get wrapped again
            // here.
            if (e is SSLException) {
                throw IllegalStateException(e.toString())
            } else if (e is UnknownHostException || e is ConnectException) {
                // An unknown host or a refused connection is only logged. No error intent is sent,
                // and the call reports false.
                stringBuilder.append("Exception: " + e.message)
                Log.log { stringBuilder.toString() }
                return false
            } else {
                throw IllegalStateException(e.toString())
            }
        }
    }

    private fun handleResponse(resp: Response?, stringBuilder: StringBuilder, handler: CallHandler): Boolean {
        if (resp == null) {
            // A null response is broadcast as error -30 with a localized message. This needs
            // mContext to be set.
            sendError(-30, mContext.getString(StringIds.nullResponseError))
            stringBuilder.append("Exception: Null Response")
            Log.log { stringBuilder.toString() }
            return false
        }

        // A body that MMResponse cannot parse ends the call with IllegalStateException instead of
        // false.
        val response: MMResponse = try {
            MMResponse(resp)
        } catch (e: Exception) {
            throw IllegalStateException(e.toString())
        }


        // If the API reports an error, return false.

        if (response.isError) {
            stringBuilder.append("Exception: Code " + response.errorCode)
            // Let's allow super class to process error before send one
            if (!handler.processError(response)) {
                // Error code and message come from the parsed response. The message is localized
                // through mContext.
                sendError(response.errorCode, response.getErrorMessage(mContext))
            }
            Log.log { stringBuilder.toString() }
            return false
        }


        // Now let SubClass process response
        val success = handler.processResponse(response.responseValue)
        // Do some debug loggin on Adb console
        if (success) {
            stringBuilder.append("Success")
        } else {
            stringBuilder.append("Exception: Process Error")
        }
        Log.log { stringBuilder.toString() }

        // And return
        return success
    }

    /**
     Method to be called in order to Run Command asynchronously.

     @return Whether it was successful or not
     */
    open suspend fun runAsync(): Boolean {
        // The command acts as its own CallHandler for params, response and error processing.
        return makeHTTPCall(this)
    }

    /**
     * Helper method to send Error intent. In this alternate method error title can be set.
     * It will be found in Extra: "error_title" of intent.
     *
     * @param errorCode    - Int Error code which will be set in Extra: "error_code".
     * @param errorTitle   - String error title which will be set in Extra: "error_title".
     * @param errorMessage - String Message which will be set in Extra: "error_msge".
     */
    fun sendError(errorCode: Int, errorTitle: String?, errorMessage: String?) {
        // No map or node ids are attached, so those extras are null.
        sendError(errorCode, null, null, null, null, errorTitle, errorMessage)
    }

    /**
     * Helper method to send Error intent.
     *
     * @param errorCode  - Int Error code which will be set in Extra: "error_code".
     * @param errorMsge  - String Message which will be set in Extra: "error_msge".
     */
    fun sendError(errorCode: Int, errorMsge: String?) {
        sendError(errorCode, null, null, null, null, null, errorMsge)
    }

    /**
     * Helper method to send Error intent.
     *
     * @param errorCode     - Int Error code which will be set in Extra: "error_code".
     * @param mapID         Optional - Long Map ID which will be set in Extra: "MAP_ID".
     * @param mapOnlineID   Optional - Long Map Online ID which will be set in Extra: "MAP_ONLINE_ID".
     * @param nodeID        Optional - Long Node ID which will be set in Extra: "NODE_ID".
     * @param nodeOnlineID  Optional - Long Node Online ID which will be set in Extra: "NODE_ONLINE_ID".
     * @param errorTitle    Optional - String error title which will be set in Extra: "error_title".
     * @param errorMessage  - String Message which will be set in Extra: "error_msge".
     */
    fun sendError(
        errorCode: Int,
        mapID: Long?,
        mapOnlineID: Long?,
        nodeID: Long?,
        nodeOnlineID: Long?,
        errorTitle: String?,
        errorMessage: String?
    ) {

        Log.log { "Failed to send Command: $errorMessage ($errorCode)" }

        val notifyIntent = Intent("com.quadaro.mindmeister.ERROR")
        notifyIntent.action = "com.quadaro.mindmeister.ERROR"
        // command_key lets receivers match the error to the command that failed.
        notifyIntent.putExtra("command_key", commandKey)
        notifyIntent.putExtra("error_code", errorCode)

        notifyIntent.putExtra("error_title", errorTitle)
        notifyIntent.putExtra("error_msge", errorMessage)

        notifyIntent.putExtra("MAP_ID", mapID)
        notifyIntent.putExtra("MAP_ONLINE_ID", mapOnlineID)
        notifyIntent.putExtra("NODE_ID", nodeID)
        notifyIntent.putExtra("NODE_ONLINE_ID", nodeOnlineID)
        sendNotification(notifyIntent)
    }

    /**
     * Helper method to send Notification intent.
     *
     * @param eventKey - Key.
     * @param msg      - String Message which will be added into Intent.
     */
    fun sendNotification(eventKey: String, msg: String?) {
        val notifyIntent = Intent(eventKey)
        notifyIntent.action = eventKey
        notifyIntent.putExtra("command_key", commandKey)
        notifyIntent.putExtra("msg", msg)
        sendNotification(notifyIntent)
    }

    /**
     * Helper method to send the error for an empty user token.
     */
    fun sendUserTokenEmptyError() {
        sendError(-10, "User token is empty")
    }

    /**
     * Method to set variable for Activity Context.
     *
     * @param context - context.
     */
    fun setContext(context: Context) {
        mContext = context
    }

    fun setGlobalChangeSynced(change: Change) {
        // Throws if the change has no database id. A change with no stored row is skipped
        // silently.
        val globalChange = globalChangeRepository.findById(change._getDatabaseChangeID()!!)
        globalChange?.let {
            // Marks the stored change as synced now and saves it.
            it.syncedAt = Date()
            globalChangeRepository.save(it)
        }
    }

    /**
     * Method to send Notification to Activity as a broadcast.
     *
     * @param notificationIntent - Intent to be broadcast.
     */
    private fun sendNotification(notificationIntent: Intent) {
        // mContext is lateinit, so any error or notification before setContext throws
        // UninitializedPropertyAccessException.
        mContext.sendBroadcast(notificationIntent)
    }
}
