/*
 * Holds an access token with its type and creation value. created_at is a primitive long, so it
 * reads 0 rather than null when never set.
 */
package com.quadaro.mindmeister.data.oauth2.responses;

public class TokenResponse {

    private String access_token;

    private String token_type;

    private long created_at;

    public String getAccessToken() {
        return access_token;
    }

    public long getCreatedAt() {
        return created_at;
    }

    public String getTokenType() {
        return token_type;
    }

}
