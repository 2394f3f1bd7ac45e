package com.quadaro.meisterkit.login.network.model;

import F5.c_2;

import androidx.annotation.Keep;

@Keep
public class RegisterResponse {

    @c_2("access_token")
    public LoginResponse loginResponse;

    public Person user;

    /**
     * Needs both the nested login response and a non-empty access token in it.
     */
    public boolean isTokenValid() {
        return loginResponse != null && loginResponse.isTokenValid();
    }
}
