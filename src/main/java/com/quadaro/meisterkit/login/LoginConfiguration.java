package com.quadaro.meisterkit.login;

import com.quadaro.meisterkit.login.social.SocialLoginType;

import java.io.Serializable;
import java.util.List;

/**
 * The lists are stored as given, not copied. Serializing this requires the list implementations
 * passed in to be serializable.
 */
public class LoginConfiguration implements Serializable {

    List<SocialLoginType> mSocialLoginTypeList;
    List<Class> mOnboardingPages;
    boolean showGoogleButton;
    boolean openSignUp;

    /**
     * @param socialLoginTypeList List of social services to add to login viewController
     * @param onboardingPages onboarding fragments
     */
    public LoginConfiguration(List<SocialLoginType> socialLoginTypeList, List<Class> onboardingPages, boolean showGoogleButton) {
        super();

        mSocialLoginTypeList = socialLoginTypeList;
        mOnboardingPages = onboardingPages;
        this.showGoogleButton = showGoogleButton;
    }

    /**
     * @param socialLoginTypeList List of social services to add to login viewController
     * @param onboardingPages     onboarding fragments
     * @param openSignUp          show sign up first
     */
    public LoginConfiguration(List<SocialLoginType> socialLoginTypeList, List<Class> onboardingPages, boolean showGoogleButton, boolean openSignUp) {
        // Delegates first and then sets openSignUp, which makes sign up show first.
        this(socialLoginTypeList, onboardingPages, showGoogleButton);
        this.openSignUp = openSignUp;
    }

}
