package com.quadaro.meisterkit.login.network.model;

import F5.c_2;

import androidx.annotation.Keep;

@Keep
public class LoginResponse {

    @c_2("access_token")
    public String accessToken;

    public String scope;

    @c_2("token_type")
    public String tokenType;

    /**
     * A null or empty access token counts as invalid.
     */
    public boolean isTokenValid() {
        return accessToken != null && !accessToken.isEmpty();
    }
}
