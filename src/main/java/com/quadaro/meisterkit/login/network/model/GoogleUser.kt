/*
 * Gson request-body models for a Google sign-in call: client credentials and grant data, plus a
 * nested user object. @SerializedName maps the camelCase properties to snake_case JSON keys.
 */
package com.quadaro.meisterkit.login.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class GoogleUser(
    @Expose
    val service: String,
    @Expose
    val token: String,
    @Expose
    @SerializedName("client_id")
    val clientId: String,
    @Expose
    @SerializedName("client_secret")
    val clientSecret: String,
    @Expose
    @SerializedName("redirect_uri")
    val redirectUri: String,
    @Expose
    val scope: String,
    @Expose
    @SerializedName("grant_type")
    val grantType: String,
    @Expose
    val user: User
) {
    /**
     * The two Boolean constructor parameters are not stored themselves; only their converted
     * string forms below are serialized.
     */
    @Keep
    class User(
        @Expose
        var name: String?,
        @Expose
        var email: String?,
        termsOfService: Boolean,
        receiveEmails: Boolean
    ) {
        // The API expects these flags as "1" / "0"
        @Expose
        @SerializedName("terms_of_service")
        var termsOfService: String = if (termsOfService) "1" else "0"

        /**
         * For example, passing receiveEmails = false stores "0".
         */
        @Expose
        @SerializedName("receive_emails")
        var receiveEmails: String = if (receiveEmails) "1" else "0"
    }
}
