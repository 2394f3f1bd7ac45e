package com.quadaro.meisterkit.login.social;

import android.app.Activity;
import android.content.Intent;

import app.logging2.Logger2;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.quadaro.meisterkit.login.Credentials;

/**
 * Google sign-in for the login screen: asks Google for an id token for the credentials' server
 * client id and hands it, or the failure, to the listener.
 */
public class SocialLoginHelper {
    public static final int REQUEST_CODE_GOOGLE_SIGN_IN = 439;

    public final SocialLoginManager.SocialLoginListener listener;
    public final Credentials credentials;
    public final Logger2 logger;

    public SocialLoginHelper(SocialLoginManager.SocialLoginListener listener, Credentials credentials, Logger2 logger) {
        this.listener = listener;
        this.credentials = credentials;
        this.logger = logger;
    }

    public void startGoogleSignIn(Activity activity) {
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(credentials.getGoogleServerId())
                .requestEmail()
                .build();
        GoogleSignInClient client = GoogleSignIn.getClient(activity, options);
        activity.startActivityForResult(client.getSignInIntent(), REQUEST_CODE_GOOGLE_SIGN_IN);
    }

    /**
     * @return true when the result was the Google sign-in's and has been handled here
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_GOOGLE_SIGN_IN) {
            return false;
        }
        try {
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
            String idToken = account != null ? account.getIdToken() : null;
            if (idToken != null) {
                listener.onSocialLoginToken(SocialLoginManager.SocialPlattform.GOOGLE, idToken);
            } else {
                listener.onSocialLoginFailed(SocialLoginManager.SocialPlattform.GOOGLE, false);
            }
        } catch (ApiException e) {
            logger.logException(e, "SocialLoginHelper");
            listener.onSocialLoginFailed(SocialLoginManager.SocialPlattform.GOOGLE,
                    e.getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_CANCELLED);
        }
        return true;
    }
}
