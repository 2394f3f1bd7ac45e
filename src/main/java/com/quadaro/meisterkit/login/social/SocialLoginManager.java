package com.quadaro.meisterkit.login.social;

/**
 * The native sign-in platforms and the callbacks through which their results arrive.
 */
public class SocialLoginManager {

    public enum SocialPlattform {
        GOOGLE
    }

    public interface SocialLoginListener {
        /**
         * The platform's id token, to be exchanged at the login service.
         */
        void onSocialLoginToken(SocialPlattform plattform, String token);

        void onSocialLoginFailed(SocialPlattform plattform, boolean wasCancelled);
    }
}
