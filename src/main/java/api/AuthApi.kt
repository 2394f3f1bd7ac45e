/*
 * Retrofit declarations for the login server. The four token calls all post to the same token path
 * and differ only in the fields they send and in grant_type. Three send form fields, while Google
 * login sends a body encoded by the configured converter. The other calls take the Authorization
 * header value exactly as the caller passes it. Every method except logout returns a Call, which
 * sends nothing until the caller executes or enqueues it.
 */
package api

import com.quadaro.meisterkit.emailverification.model.PasswordRequest
import com.quadaro.meisterkit.login.network.model.GoogleUser
import com.quadaro.meisterkit.login.network.model.Licence
import com.quadaro.meisterkit.login.network.model.LoginResponse
import com.quadaro.meisterkit.login.network.model.LogoutRequest
import com.quadaro.meisterkit.login.network.model.Person
import com.quadaro.meisterkit.login.network.model.RegisterResponse
import com.quadaro.meisterkit.login.network.model.RegisterUser
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Calls of the login server: the OAuth token grants (password, Google, authorization code and
 * client credentials), registration, password reset, logout and the person and licence of the
 * signed-in user.
 */
interface AuthApi {

    /**
     * Retrofit leaves a field with a null value out of the form, so a null otpCode sends no
     * otp_code. rememberMe is sent as its string form, true or false.
     */
    @FormUrlEncoded
    @POST("/oauth2/token")
    fun loginWithPassword(
        @Field("username") email: String,
        @Field("password") password: String,
        @Field("remember_me") rememberMe: Boolean,
        @Field("otp_code") otpCode: String?,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("redirect_uri") redirectUri: String,
        @Field("scope") scope: String,
        @Field("grant_type") grantType: String
    ): Call<LoginResponse>

    @POST("/oauth2/token")
    fun loginWithGoogle(@Body googleUser: GoogleUser): Call<LoginResponse>

    /**
     * Sends no scope field.
     */
    @FormUrlEncoded
    @POST("/oauth2/token")
    fun requestTokenWithCode(
        @Field("code") code: String,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("redirect_uri") redirectUri: String,
        @Field("grant_type") grantType: String
    ): Call<LoginResponse>

    /**
     * Sends no user credentials, only the client's own id, secret and scope.
     */
    @FormUrlEncoded
    @POST("/oauth2/token")
    fun requestClientToken(
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("scope") scope: String,
        @Field("grant_type") grantType: String
    ): Call<LoginResponse>

    @POST("/api/v2/users")
    fun registerUser(
        @Body registerUser: RegisterUser,
        @Header("Authorization") token: String
    ): Call<RegisterResponse>

    @POST("/api/v2/users/password")
    fun requestPasswordReset(
        @Body passwordRequest: PasswordRequest,
        @Header("Authorization") token: String
    ): Call<ResponseBody>

    @GET("/api/v2/users/me")
    fun getPerson(@Header("Authorization") token: String): Call<Person>

    /**
     * Retrofit URL-encodes productName before placing it in the path.
     */
    @GET("/api/v2/licenses/{product}")
    fun getLicence(
        @Path("product") productName: String,
        @Header("Authorization") token: String
    ): Call<Licence>

    /**
     * Suspends until the request ends and returns nothing, so there is no response to read.
     */
    @POST("/oauth2/revoke")
    suspend fun logout(@Body logoutRequest: LogoutRequest)
}
