/*
 * Runs two account flows, email activation and sending the activation email, as chained
 * asynchronous Retrofit calls. Each flow first requests a client-credentials token from AuthApi
 * and then sends that token as a Bearer header to ActivationApi. A successful activation passes
 * the access token from the activation response to LoginService.fetchPerson, and every failure
 * goes to the LoginListener with code 10, 9 or 8 depending on the step. parseActivationIntent
 * pulls the activation code and user id out of a view intent so they can be given to
 * activateAccount.
 */
package app.activation

import android.content.Intent
import android.net.Uri
import com.quadaro.meisterkit.emailverification.model.ActivateResponse
import com.quadaro.meisterkit.login.Credentials
import com.quadaro.meisterkit.login.network.LoginListener
import com.quadaro.meisterkit.login.network.LoginService
import com.quadaro.meisterkit.login.network.interceptors.ApiInterceptor
import com.quadaro.meisterkit.login.network.model.LoginError
import com.quadaro.meisterkit.login.network.model.LoginResponse
import com.quadaro.meisterkit.tracking.SignupEmailActivate
import emailverification.api.ActivationApi
import app.logging2.Logger2
import api.AuthApi
import network.ApiClient
import androidx.core.util.Pair
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import logging.logError

class AccountActivator(
    private val logger: Logger2,
    private val loginManager: LoginService,
    private val apiInterceptor: ApiInterceptor,
) {
    /**
     * Returns at once; the outcome arrives later through signUpOrLoginListener, either as
     * onLoginFailed or through fetchPerson. A new service is built for each call.
     */
    fun activateAccount(
        credentials: Credentials,
        activationCode: String,
        userId: String,
        signUpOrLoginListener: LoginListener,
    ) {

        val loginApi = ApiClient.createService(
            AuthApi::class.java,
            apiInterceptor,
            logger
        )
        // Uses the client-credentials grant, and the scope string ends with the product name, so a
        // null productName is written into the scope as text.
        val loginCall = loginApi.requestClientToken(
            credentials.clientId,
            credentials.clientSecret,
            "userinfo.profile userinfo.email ${credentials.productName}",
            "client_credentials"
        )
        // The same tracker instance goes to every failure report and to fetchPerson, so each
        // outcome of this call is tagged the same way.
        val tracker = LoginListener.AuthTracker.Login("email-password", true)

        loginCall.enqueue(object : Callback<LoginResponse> {
            override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                signUpOrLoginListener.onLoginFailed(LoginError.genericError(t, 10), tracker)
            }

            override fun onResponse(call: Call<LoginResponse>, response: Response<LoginResponse>) {
                val token: String? = response.body()?.accessToken

                // A non-2xx status, a missing body or token, or an empty token all report code 9
                // and return before the activation request is sent.
                if (!response.isSuccessful || token == null || token.isEmpty()) {
                    signUpOrLoginListener.onLoginFailed(LoginError.genericError(Throwable("token error"), 9), tracker)
                    return
                }

                val activationApi = ApiClient.createService(
                    ActivationApi::class.java,
                    apiInterceptor,
                    logger
                )
                // The activation request is authorized with the client token from the first step,
                // not with a user token.
                activationApi.activateUser(userId, activationCode, credentials.scope, "Bearer $token")
                    .enqueue(object : Callback<ActivateResponse> {
                        override fun onFailure(call: Call<ActivateResponse>, t: Throwable) {
                            signUpOrLoginListener.onLoginFailed(LoginError.genericError(t, 8), tracker)
                        }

                        override fun onResponse(call: Call<ActivateResponse>, response: Response<ActivateResponse>) {
                            // The try also covers productName!! and the fetchPerson call, so a
                            // null product name or any exception thrown here is logged and
                            // reported with code 8.
                            try {
                                val responseToken: String? = response.body()?.loginResponse?.accessToken
                                // Success needs a 2xx status, a body and a nested login access
                                // token; otherwise LoginError.parse builds the error from the
                                // response.
                                if (response.isSuccessful && response.body() != null && responseToken != null) {
                                    SignupEmailActivate().track()
                                    loginManager.fetchPerson(responseToken, tracker, credentials.productName!!, signUpOrLoginListener)
                                } else {
                                    signUpOrLoginListener.onLoginFailed(LoginError.parse(response), tracker)
                                }
                            } catch (t: Throwable) {
                                logger.logError { "Failed to parse response ${response.raw()}" }
                                signUpOrLoginListener.onLoginFailed(LoginError.genericError(t, 8), tracker)
                            }
                        }
                    })
            }
        })
    }

    /**
     * Example: an ACTION_VIEW intent for .../account/activate/abc?user_id=42 gives ("abc", "42").
     * Any other action, or a path that does not contain account/activate, gives (null, null). A
     * missing user_id query gives null as the second value.
     */
    fun parseActivationIntent(action: String, data: Uri): Pair<String?, String?> {
        if (Intent.ACTION_VIEW == action) {
            val path = data.path

            if (path != null && !path.isEmpty() && path.contains("account/activate")) {
                return Pair(data.lastPathSegment, data.getQueryParameter("user_id"))
            }
        }

        return Pair(null, null)
    }

    /**
     * The token is sent as a Bearer header. A network failure or any non-2xx status calls
     * onFailure2, and the Void body is never read.
     */
    fun sendActivationEmail(email: String, token: String, activationEmailListener: ActivationEmailListener) {
        val interceptor = apiInterceptor

        val activationApi = ApiClient.createService(
            ActivationApi::class.java,
            interceptor,
            logger
        )
        activationApi.sendActivationEmail(email, "Bearer $token")
            .enqueue(object : Callback<Void> {

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    activationEmailListener.onFailure2()
                }

                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    if (response.isSuccessful) {
                        activationEmailListener.onSuccess()
                    } else {
                        activationEmailListener.onFailure2()
                    }
                }
            })
    }

    /**
     * This scope leaves out the product name, unlike activateAccount. Only a null token is
     * rejected here, so an empty token is still passed on to sendActivationEmail.
     */
    fun requestActivationEmail(email: String, credentials: Credentials, activationEmailListener: ActivationEmailListener) {
        ApiClient.createService(
            AuthApi::class.java,
            apiInterceptor,
            logger
        ).requestClientToken(
            credentials.clientId,
            credentials.clientSecret,
            "userinfo.profile userinfo.email",
            "client_credentials"
        ).enqueue(object : Callback<LoginResponse> {
            override fun onResponse(call: Call<LoginResponse>, response: Response<LoginResponse>) {
                val token: String? = response.body()?.accessToken
                if (response.isSuccessful && token != null) {
                    sendActivationEmail(email, token, activationEmailListener)
                } else {
                    activationEmailListener.onFailure2()
                }
            }

            override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                activationEmailListener.onFailure2()
            }
        })
    }

    /**
     * Each request chain ends in exactly one of these two calls, made from the Retrofit callback.
     */
    interface ActivationEmailListener {
        fun onSuccess()
        fun onFailure2()
    }

}
