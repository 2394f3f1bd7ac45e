/*
 * Connects the app's feedback and help screens to the Zendesk Support SDK. Building the helper
 * sets up the SDK and gives it a JWT identity made from the current user's id, so the request
 * provider and the help-center and request-list screens can be used afterward. sendFeedback turns
 * the SDK's callback-based request creation into a suspending call that ends in a Result, and
 * RequestCallback resumes that call. The request screens share one configuration that tags tickets
 * and fills in the subject from device info.
 */
package com.quadaro.mindmeister.utils

import android.content.Context
import com.quadaro.meisterkit.rating.FeedbackSender
import com.quadaro.mindmeister.Secrets
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.model.datamanager.DataBaseException
import com.quadaro.mindmeister.model.datamanager.DataManager
import com.zendesk.logger.Logger
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import hashing.sha1
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import zendesk.configurations.Configuration
import zendesk.core.JwtIdentity
import zendesk.core.Zendesk
import zendesk.support.CreateRequest
import zendesk.support.Request
import zendesk.support.Support
import zendesk.support.guide.HelpCenterActivity
import zendesk.support.request.RequestActivity
import zendesk.support.requestlist.RequestListActivity

class ZendeskHelper(
    private val context: Context,
    private val deviceInfoHelper: DeviceInfoHelper,
    private val dataManager: DataManager
) : FeedbackSender {

    init {
        // The providers exist only after init, so the SDK is set up when the helper is built.
        initZendesk()
    }

    /**
     * Returns a failure instead of throwing when Support has no request provider. Otherwise the
     * coroutine stays suspended until RequestCallback resumes it.
     */
    override suspend fun sendFeedback(feedback: String): Result<Unit> = suspendCancellableCoroutine { continuation ->
        val provider = Support.INSTANCE.provider()?.requestProvider()

        if (provider == null) {
            continuation.resume(Result.failure(Exception("Request Zendesk provider failed")))
        } else {
            provider.createRequest(
                CreateRequest().apply {
                    subject = deviceInfoHelper.ticketSubject("Android feedback")
                    tags = listOf("Android")
                    // The device info comes after a blank line, so the feedback "Crashes on save"
                    // becomes that text, an empty line, then the device details.
                    description = "$feedback\n\n${deviceInfoHelper.deviceInfo()}"
                },
                RequestCallback(continuation)
            )
        }
    }

    fun showRequestList(activityContext: Context) {
        RequestListActivity.builder().show(activityContext, buildConfiguration())
    }

    /**
     * Order matters here: the core SDK is initialized and given its identity before Support is
     * initialized on top of it.
     */
    fun initZendesk() {
        Logger.setLoggable(true)
        Zendesk.INSTANCE.run {
            init(context, "https://mapapp.zendesk.example", Secrets.secretFifteen, Secrets.secretSixteen)

            Log.debug { "Zendesk returned online id: ${fetchOnlineId()}" }
            val token = createIdentityToken(fetchOnlineId())
            Log.debug { "Zendesk computed token" }
            setIdentity(JwtIdentity(token))
            Support.INSTANCE.init(Zendesk.INSTANCE)
        }
    }

    fun showHelpCenter(activityContext: Context) {
        HelpCenterActivity.builder().show(activityContext, buildConfiguration())
    }

    private fun fetchOnlineId(): String {
        return try {
            Log.debug { "Zendesk get online id" }
            // An id of zero or below becomes an empty string, and so does a DataBaseException; id
            // 42 becomes "42".
            dataManager.getCurrentUserProfile().id.takeIf { it > 0 }?.toString().orEmpty()
        } catch (e: DataBaseException) {
            Log.error { "could not init ZenDesk" }
            ""
        }
    }

    private fun buildConfiguration(): Configuration {
        return RequestActivity.builder()
            .withTags("Android")
            .withRequestSubject(deviceInfoHelper.ticketSubject("Android ticket"))
            .config()
    }

    /**
     * The token is the id, an underscore, then the SHA-1 of "mapapp-", the id and the suffix. For
     * id 42 that is "42_" followed by the hash of "mapapp-42-" plus the secret.
     */
    private fun createIdentityToken(onlineId: String): String {
        val sha1BaseString = "mapapp-$onlineId$secretSuffix"
        Log.debug { "Zendesk sha1 base string created" }
        return "${onlineId}_${sha1BaseString.sha1()}"
    }

    /**
     * Adapts the SDK callback to the suspended coroutine. Both outcomes resume with a Result, so
     * an SDK error reaches the caller as a failure value rather than an exception.
     */
    private class RequestCallback(
        private val continuation: CancellableContinuation<Result<Unit>>
    ) : ZendeskCallback<Request>() {
        override fun onSuccess(request: Request) {
            Log.debug { "Zendesk ticket sent successfully" }
            continuation.resume(Result.success(Unit))
        }

        override fun onError(error: ErrorResponse?) {
            Log.debug { "Zendesk sending ticket failed" }
            continuation.resume(Result.failure(Exception("Zendesk request failed")))
        }
    }

    private companion object {
        /**
         * Built once and prefixed with a hyphen, so the hashed string reads id, hyphen, secret.
         */
        private val secretSuffix: String = "-${Secrets.secretSeventeen}"
    }
}
