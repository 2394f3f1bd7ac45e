package com.quadaro.meisterkit.login.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Request body for logging out a user from a specific client.
 *
 * @property token The token of the user to log out.
 * @property clientId The ID of the client the user should be logged out from.
 * @property clientSecret The secret of the client the user should be logged out from.
 */
@Keep
class LogoutRequest(
    @SerializedName("token") val token: String,
    @SerializedName("client_id") val clientId: String,
    @SerializedName("client_secret") val clientSecret: String
)
