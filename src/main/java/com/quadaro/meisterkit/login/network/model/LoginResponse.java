/*
 * Holds the access token, scope and token type read from JSON; isTokenValid accepts any non-null,
 * non-empty access token and ignores the other two fields.
 */
package com.quadaro.meisterkit.login.network.model;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class LoginResponse {

    @SerializedName("access_token")
    public String accessToken;

    public String scope;

    @SerializedName("token_type")
    public String tokenType;

    public boolean isTokenValid() {
        return accessToken != null && !accessToken.isEmpty();
    }
}
