/*
 * Exchanges an authorization code for an access token through AuthApi, then fetches the user's
 * profile with that token. All stored user profiles are replaced by one built from the result.
 * makeHTTPCall is overridden to make both calls itself, so the param, response and error hooks do
 * nothing. Every failure is reported as error 98 and makes makeHTTPCall return false.
 */
package com.quadaro.mindmeister.sync.actions;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.changes.CreateUserProfileChange;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.data.oauth2.responses.MeResponse;
import com.quadaro.mindmeister.data.oauth2.responses.TokenByCodeResponse;
import com.quadaro.mindmeister.sync.SyncError;
import com.quadaro.mindmeister.sync.api.ApiResponse;
import com.quadaro.mindmeister.sync.api.AuthApi;

import cz.msebera.android.httpclient.NameValuePair;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class GetTokenByCodeCommand extends Command implements Serializable {
    /**
     * The authorization code passed to AuthApi.getTokenByCode.
     */
    private String mCode;

    public GetTokenByCodeCommand(String code) {
        mCode = code;
    }

    @Override
    public String getCommandKey() {
        return "GetTokenByCodeCommand";
    }

    @Override
    protected boolean requiresAuthentication() {
        return false;
    }

    @Override
    protected boolean makeHTTPCall(CallHandler handler) {
        // Stays true only if both calls return a body and no error response.
        boolean handled = true;

        ApiResponse<TokenByCodeResponse> response = AuthApi.getInstance().getTokenByCode(mCode);

        // The body is checked before the error response. A null body therefore always reports the
        // generic login-failed strings, even when an error response is present.
        if (response.getResponse().getBody() == null) {
            sendError(98, mContext.getString(R.string.login), mContext.getString(R.string.login_failed));
            handled = false;
        } else if (response.getErrorResponse() != null) {
            sendError(98, response.getErrorResponse().getError().getMessage());
            handled = false;
        } else {
            // The authorization value is the token type, a space, then the access token, for
            // example "Bearer abc". The same string authorises getUserInfo and is stored with the
            // profile.
            String sAuthentication = String.format("%s %s", response.getResponse().getBody().getTokenType(), response.getResponse().getBody().getAccessToken());
            ApiResponse<MeResponse> response2 = AuthApi.getInstance().getUserInfo(sAuthentication);

            if (response2.getResponse().getBody() == null) {
                sendError(98, mContext.getString(R.string.login), mContext.getString(R.string.login_failed));
                handled = false;
            } else if (response2.getErrorResponse() != null) {
                sendError(98, response2.getErrorResponse().getError().getMessage());
                handled = false;
            } else {
                Long userId = response2.getResponse().getBody().getId();
                String userName = response2.getResponse().getBody().getDisplayName();
                String firstName = response2.getResponse().getBody().getFirstName();
                String lastName = response2.getResponse().getBody().getLastName();
                String email = response2.getResponse().getBody().getEmail();

                // Every existing profile is deleted before the new one is created, so the store is
                // left with only the profile built here.
                DataManager.getInstance().deleteAllUserProfiles();

                DataManager.getInstance().createUserProfile(new CreateUserProfileChange(
                        userId, userName, firstName, lastName, "", email, "", sAuthentication, true
                ));
            }
        }

        return handled;
    }

    /**
     * This returns true without adding anything, because makeHTTPCall performs both requests
     * itself.
     */
    @Override
    public boolean generateParams(List<NameValuePair> params) {
        return true;
    }

    @Override
    public boolean processResponse(HashMap<String, Object> response) {
        return true;
    }

    @Override
    public boolean processError(SyncError error) {
        return true;
    }
}
