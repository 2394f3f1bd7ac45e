/*
 * Result of a registration: the "access_token" key holds a whole LoginResponse, and the token
 * counts as valid only when that object exists and has a non-empty token.
 */
package com.quadaro.meisterkit.login.network.model;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class RegisterResponse {

    @SerializedName("access_token")
    public LoginResponse loginResponse;

    public Person user;

    public boolean isTokenValid() {
        return loginResponse != null && loginResponse.isTokenValid();
    }
}
