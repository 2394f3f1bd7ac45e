/*
 * Declares the Retrofit calls for activating a user with a form-encoded code and scope, and for
 * sending an activation email. Each call carries the Authorization header value exactly as the
 * caller passes it. The email call returns Call<Void>, so callers only see the response status.
 */
package emailverification.api

import com.quadaro.meisterkit.emailverification.model.ActivateResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface ActivationApi {
    @FormUrlEncoded
    @POST("/api/v2/users/{user_id}/activate")
    fun activateUser(
        @Path("user_id") userId: String,
        @Field("code") activationCode: String,
        @Field("scope") scope: String,
        @Header("Authorization") token: String
    ): Call<ActivateResponse>

    @FormUrlEncoded
    @POST("/api/v2/users/send_activation_email")
    fun sendActivationEmail(
        @Field("email") email: String,
        @Header("Authorization") token: String
    ): Call<Void>
}
