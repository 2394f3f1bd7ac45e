/*
 * Gson maps the JSON key "access_token" into loginResponse.
 */
package com.quadaro.meisterkit.emailverification.model

import com.google.gson.annotations.SerializedName
import com.quadaro.meisterkit.login.network.model.LoginResponse

class ActivateResponse {
    @SerializedName("access_token") var loginResponse: LoginResponse? = null
}
