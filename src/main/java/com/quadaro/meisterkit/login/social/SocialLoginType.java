package com.quadaro.meisterkit.login.social;

import java.io.Serializable;

/**
 * A partner provider offered in the social login panel: the name shown, the provider key sent to
 * the login page as login_method, and whether it is offered for sign-in only.
 */
public class SocialLoginType implements Serializable {
    public final String displayName;
    public final String type;
    public final boolean forLoginOnly;

    public SocialLoginType(String displayName, String type, boolean forLoginOnly) {
        this.displayName = displayName;
        this.type = type;
        this.forLoginOnly = forLoginOnly;
    }
}
