/*
 * Serializable holder for an OAuth client's id, secret and redirect URL, the product, and a server
 * id for Google sign-in, plus two public activation fields. getScope builds a space-separated
 * scope string from the product.
 */
package com.quadaro.meisterkit.login;

import com.quadaro.core.MeisterProduct;

import java.io.Serializable;

public class Credentials implements Serializable {
	private MeisterProduct mProduct;
	private String mRedirectUrl;
	private String mClientId;
	private String mClientSecret;
	private String mGoogleServerId;

	public String activationCode;
	public String activationUserId;

    @SuppressWarnings("SameParameterValue")
    public Credentials(MeisterProduct product, String redirectUri, String clientId, String clientSecret, String googleServerId) {
        mProduct = product;
        mRedirectUrl = redirectUri;
        mClientId = clientId;
        mClientSecret = clientSecret;
        mGoogleServerId = googleServerId;
    }

	public String getClientId() {
		return mClientId;
	}

	public String getClientSecret() {
		return mClientSecret;
	}

    public String getGoogleServerId() { return mGoogleServerId; }

	public MeisterProduct getProduct() {
		return mProduct;
	}

    public String getProductName() {
        // Switching on a null mProduct throws NullPointerException; any product other than the two
        // listed yields null.
        switch (mProduct) {
            case MeisterTask:
                return "meistertask";
            case MindMeister:
                return "mindmeister";
            default:
                return null;
        }
    }

	public String getRedirectUrl() {
		return mRedirectUrl;
	}

    public String getScope() {
        // The scope is three fixed space-separated entries followed by the name from
        // getProductName.
        return "userinfo.profile userinfo.email license " + getProductName();
    }
}
