/*
 * Turns failed login or registration calls into LoginError values: genericError wraps a thrown
 * exception, and parse reads a Retrofit response, either the body of a successful registration or
 * the JSON error body of a failure. parse maps the server's error "type" string, plus optional
 * per-field details, to an ERROR_TYPE_ constant, a string resource id, a Domain naming the faulty
 * input, and flags for two-factor, terms, email, name and verification. Callers read the result
 * through the getters; getLocalizedErrorMessage resolves the resource through a Context and
 * getAddonErrorMessage adds any raw exception text.
 */
package com.quadaro.meisterkit.login.network.model;

import app.theme.AppStrings;

import android.content.Context;
import android.text.TextUtils;

import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

public class LoginError {

    // region Domain

    /**
     * Special Error Domain to specify the type of the login error.
     */
    public enum Domain {
        /**
         * general is used whenever no single input is at fault, which covers every genericError
         * result and each parse result not tied to a field, such as invalid credentials or auth
         * code errors.
         */
        fullname,
        password,
        usernameOrPassword,
        email,
        general
    }

    /**
     * A string answer to this server/error type.
     */
    private int mStringRes;

    /**
     * If the server did need a 2 step verification.
     */
    private boolean mIsTwoFactorError;

    /**
     * If the server requires an TOS error.
     */
    private boolean mHasTermsOfServiceError;

    /**
     * If the server did report an error with the e-mail address the registration was tried with.
     */
    private boolean mHasEmailError;

    /**
     * If the server did report an error with the name.
     */
    private boolean mHasNameErrors;

    /**
     * The related error domain to the mStringRes.
     */
    private Domain mDomain;

    /**
     * If the user still has to verify the email address.
     */
    private boolean mIsEmailVerificationNeeded;

    /**
     * Holds one ERROR_TYPE_ constant, or for genericError a base type with 1000 or 2000 added.
     */
    private int mErrorType;
    /**
     * Set only on the verification and not-activated paths of parse; null everywhere else.
     */
    private String mEmail;
    /**
     * Set from a caught exception's localized message, otherwise null; getAddonErrorMessage reads
     * it.
     */
    private String mExtraText;

    // endregion

    private LoginError(Domain domain, int string, boolean isTwoFactorError, boolean hasTermsOfServiceError, boolean hasEmailError, boolean hasNameErrors, boolean isEmailVerificationNeeded, int errorType) {
        // The constructor is private, so instances come only from the factory methods, which fill
        // mEmail and mExtraText afterwards.
        mDomain = domain;
        mStringRes = string;
        mIsTwoFactorError = isTwoFactorError;
        mHasTermsOfServiceError = hasTermsOfServiceError;
        mHasEmailError = hasEmailError;
        mHasNameErrors = hasNameErrors;
        mIsEmailVerificationNeeded = isEmailVerificationNeeded;
        mErrorType = errorType;
    }

    /**
     * The type is baseType plus an offset. Example: baseType ERROR_TYPE_FETCH_USER_RESPONSE_FAILED
     * (13) with an SSLException gives 1013, with an UnknownHostException gives 2013, and with any
     * other exception stays 13.
     */
    public static LoginError genericError(Throwable error, int baseType) {
        String text;
        Domain domain = Domain.general;
        int string = AppStrings.defaultError;
        int type = baseType;

        if ((error instanceof SSLException)) {
            type += 1000;
        } else if (error instanceof UnknownHostException) {
            type += 2000;
        }
        LoginError LoginError = new LoginError(domain, string, false, false, false, false, false, type);
        // error must be non-null: instanceof is false for null, so a null error gets past the
        // checks and reaches this call.
        text = error.getLocalizedMessage();

        LoginError.mExtraText = text;

        return LoginError;
    }

    /**
     * Passing null as userEmail means a userNotActivated error whose details carry no email ends
     * as ERROR_TYPE_NOT_ACTIVATED_EMAIL_INVALID.
     */
    public static LoginError parse(Response response) {
        return parse(response, null);
    }

    // region Error Helper

    // region Error constants

    public static final int ERROR_TYPE_UNKNOWN = 0;
    /**
     * parse produces 0 to 7, 19 to 27 and 29; within this class 8 to 15, 17, 18 and 28 can only
     * arrive as the baseType of genericError.
     */
    public static final int ERROR_TYPE_EMAIL_VERIFICATION = 1;
    public static final int ERROR_TYPE_NOT_ACTIVATED = 2;
    public static final int ERROR_TYPE_INVALID_CREDENTIALS = 3;
    public static final int ERROR_TYPE_INVALID_GRANT = 4;
    public static final int ERROR_TYPE_USER_INVALID = 5;
    public static final int ERROR_TYPE_AUTHCODE_REQUIRED = 6;
    public static final int ERROR_TYPE_INVALID_AUTHCODE = 7;
    public static final int ERROR_TYPE_ACTIVATE_USER_RESPONSE_FAILED = 8;
    public static final int ERROR_TYPE_EMAIL_REGISTER_TOKEN_RESPONSE = 9;
    public static final int ERROR_TYPE_EMAIL_REGISTER_TOKEN_RESPONSE_FAILED = 10;
    public static final int ERROR_TYPE_SIGNUP_REGISTER_TOKEN_RESPONSE_FAILED = 11;
    public static final int ERROR_TYPE_SIGNUP_USER_RESPONSE_FAILED = 12;
    public static final int ERROR_TYPE_FETCH_USER_RESPONSE_FAILED = 13;
    public static final int ERROR_TYPE_FETCH_LICENSE_RESPONSE_FAILED = 14;
    public static final int ERROR_TYPE_LOGIN_EMAIL_RESPONSE_FAILED = 15;
    public static final int ERROR_TYPE_LOGIN_GOOGLE_RESPONSE_FAILED = 17;
    public static final int ERROR_TYPE_LOGIN_CODE_RESPONSE_FAILED = 18;
    public static final int ERROR_TYPE_NOT_ACTIVATED_EMAIL_INVALID = 19;
    public static final int ERROR_TYPE_USER_INVALID_LASTNAME = 20;
    public static final int ERROR_TYPE_USER_INVALID_NAME = 21;
    public static final int ERROR_TYPE_USER_INVALID_PASSWORD = 22;
    public static final int ERROR_TYPE_USER_INVALID_PASSWORD_TOOSHORT = 23;
    public static final int ERROR_TYPE_USER_INVALID_EMAIL = 24;
    public static final int ERROR_TYPE_USER_INVALID_EMAIL_TAKEN = 25;
    public static final int ERROR_TYPE_USER_INVALID_TERMS = 26;
    public static final int ERROR_TYPE_LOGIN_ERROR_EXCEPTION = 27;
    public static final int ERROR_TYPE_LOGIN_OAUTH = 28;
    public static final int ERROR_TYPE_USER_INVALID_NO_DETAILS = 29;

    // endregion

    public static final int ERROR_TYPE_SSL_FAILED = 1000;

    /**
     * These are offsets added by genericError, so while baseType is below 1000 the base can be
     * recovered as type % 1000.
     */
    public static final int ERROR_TYPE_CONNECTION_FAILED = 2000;

    /**
     * Returns the specific error to the given response http error.
     *
     * @param response  the response error to check for.
     * @param userEmail the email that was used to login with
     * @return the parsed login error.
     */
    public static LoginError parse(Response response, String userEmail) {
        // Defaults for an unrecognised failure; each branch overrides only what it knows, and the
        // final constructor uses whatever remains.
        int resourceString = AppStrings.defaultError;
        boolean isTwoFactorError = false;
        boolean hasTermsOfServiceError = false;
        boolean hasEmailError = false;
        boolean hasNameErrors = false;
        Domain domain = Domain.general;
        String text = null;
        int type = ERROR_TYPE_UNKNOWN;

        // Any exception inside, such as a body that is not JSON, a missing "error" object or
        // "type" key, or a details entry of the wrong JSON type, lands in the catch.
        try {
            // A successful registration of a user that is not activated yet still needs an email verification.
            if (response.isSuccessful() && response.body() instanceof RegisterResponse) {
                // An activated user skips the early return and continues to the error-body parsing
                // below.
                Person user = ((RegisterResponse) response.body()).user;

                if (!user.activated) {
                    // Carries the registered address so the caller can ask the user to confirm it;
                    // the domain stays general.
                    LoginError LoginError = new LoginError(domain, resourceString, false, false, false, false, true, ERROR_TYPE_EMAIL_VERIFICATION);
                    LoginError.mEmail = user.email;
                    return LoginError;
                }
            }

            ResponseBody body = response.errorBody();
            // OkHttp's ResponseBody.string() consumes the stream, so the same response cannot be
            // parsed a second time.
            JSONObject error = new JSONObject(body.string());
            // Expected shape is {"error": {"type": ..., "details": {...}}}; getJSONObject and
            // getString throw on a missing key, which routes to the catch.
            JSONObject errror_object = error.getJSONObject("error");

            String errorType = errror_object.getString("type");

            // This comparison, invalidGrant, userInvalid and userNotActivated are case-sensitive;
            // the two auth code checks compare lower-cased, so "AUTHCODEREQUIRED" also matches.
            if (errorType.equals("invalidCredentials")) {
                type = ERROR_TYPE_INVALID_CREDENTIALS;
                resourceString = AppStrings.invalidCredentials;
            } else if (errorType.equals("invalidGrant")) {
                type = ERROR_TYPE_INVALID_GRANT;

                domain = Domain.usernameOrPassword;
                resourceString = AppStrings.invalidGrant;
            } else if (errorType.equals("userInvalid")) {
                type = ERROR_TYPE_USER_INVALID;

                // optJSONObject returns null when details is absent or not an object, which
                // selects the no-details case instead of throwing.
                JSONObject details = errror_object.optJSONObject("details");

                if (details == null) {
                    resourceString = AppStrings.userInvalidNoDetails;
                    type = ERROR_TYPE_USER_INVALID_NO_DETAILS;
                } else {
                    // terms_of_service counts by presence alone, while the other fields need a
                    // non-empty array; getJSONArray throws if such a key holds something other
                    // than an array.
                    hasTermsOfServiceError = details.has("terms_of_service");
                    hasEmailError = details.has("email") && details.getJSONArray("email").length() > 0;
                    boolean hasPasswordError = details.has("password") && details.getJSONArray("password").length() > 0;
                    boolean hasLastNameError = details.has("lastname") && details.getJSONArray("lastname").length() > 0;
                    boolean hasNameError = details.has("name") && details.getJSONArray("name").length() > 0;
                    hasNameErrors = hasLastNameError || hasNameError;

                    // Only one field decides domain and type, in the order email, password, name,
                    // terms. Example: details with "email":[{"error":"taken"}] and a password
                    // array give domain email and type 25, while hasNameErrors and
                    // hasTermsOfServiceError still reflect their own keys.
                    if (hasEmailError) {
                        domain = Domain.email;
                        resourceString = AppStrings.invalidEmail;
                        type = ERROR_TYPE_USER_INVALID_EMAIL;

                        JSONObject errorDetails;
                        JSONArray errorDescription = details.getJSONArray("email");

                        // Any entry whose error is "taken" upgrades the result to the taken case;
                        // other entries keep the generic invalid-email result.
                        for (int j = 0; j < errorDescription.length(); j++) {
                            errorDetails = errorDescription.getJSONObject(j);

                            // get returns an Object, so this matches only when the value is the
                            // JSON string "taken".
                            if (errorDetails.has("error") && errorDetails.get("error").equals("taken")) {
                                resourceString = AppStrings.emailTaken;
                                type = ERROR_TYPE_USER_INVALID_EMAIL_TAKEN;
                            }
                        }
                    } else if (hasPasswordError) {
                        domain = Domain.password;
                        // A password error without a too_short entry keeps the default error
                        // string.
                        type = ERROR_TYPE_USER_INVALID_PASSWORD;
                        JSONObject errorDetail;
                        JSONArray errorDescription = details.getJSONArray("password");

                        for (int j = 0; j < errorDescription.length(); j++) {
                            errorDetail = errorDescription.getJSONObject(j);

                            if (errorDetail.has("error") && errorDetail.getString("error").equals("too_short")) {
                                resourceString = AppStrings.passwordTooShort;
                                type = ERROR_TYPE_USER_INVALID_PASSWORD_TOOSHORT;
                            }
                        }
                    } else if (hasLastNameError || hasNameError) {
                        domain = Domain.fullname;
                        resourceString = AppStrings.invalidName;
                        // When both name keys carry errors, lastname wins and the type is 20.
                        type = hasLastNameError ? ERROR_TYPE_USER_INVALID_LASTNAME : ERROR_TYPE_USER_INVALID_NAME;
                    } else if (hasTermsOfServiceError) {
                        // A terms-only error keeps the general domain and default string; callers
                        // see it through getHasTermsOfServiceError.
                        type = ERROR_TYPE_USER_INVALID_TERMS;
                    }
                }
            } else if (errorType.toLowerCase().equals("authCodeRequired".toLowerCase())) {
                type = ERROR_TYPE_AUTHCODE_REQUIRED;
                isTwoFactorError = true;
            } else if (errorType.toLowerCase().equals("invalidAuthCode".toLowerCase())) {
                resourceString = AppStrings.invalidAuthCode;
                type = ERROR_TYPE_INVALID_AUTHCODE;
            } else if (errorType.equals("userNotActivated")) {
                // Returns early with the verification flag set; the address comes from the
                // details, else from userEmail.
                LoginError result = new LoginError(domain, resourceString, false, false, false, false, true, ERROR_TYPE_NOT_ACTIVATED);

                if (errror_object.has("details")) {
                    JSONObject details = errror_object.getJSONObject("details");
                    if (details != null) {
                        // Each object in the email array that has a "value" key overwrites mEmail,
                        // so the last one wins.
                        JSONArray jsonEmail = details.getJSONArray("email");

                        if (jsonEmail != null) {
                            for (int i = 0; i < jsonEmail.length(); i++) {
                                JSONObject value = jsonEmail.getJSONObject(i);
                                if (value.has("value")) {
                                    result.mEmail = value.getString("value");
                                }
                            }
                        }
                    }
                }

                // Falls back to the address the caller logged in with.
                if (TextUtils.isEmpty(result.mEmail)) {
                    result.mEmail = userEmail;
                }

                if (TextUtils.isEmpty(result.mEmail)) {
                    // With no address from either source there is nothing to verify, so the
                    // verification flag becomes false and the type becomes 19.
                    result = new LoginError(domain, AppStrings.notActivatedEmailInvalid, false, false, false, false, false, ERROR_TYPE_NOT_ACTIVATED_EMAIL_INVALID);
                }

                return result;
            } else {
                // An unknown server type keeps the general domain and default string.
                type = ERROR_TYPE_UNKNOWN;
            }
        } catch (Exception e) {
            // Only the type and text change here; domain, string and flags keep any values set
            // before the throw.
            type = ERROR_TYPE_LOGIN_ERROR_EXCEPTION;
            text = e.getLocalizedMessage();
        }
        // The verification flag is always false on this path; only the early returns set it.
        LoginError LoginError = new LoginError(domain, resourceString, isTwoFactorError, hasTermsOfServiceError, hasEmailError, hasNameErrors, false, type);

        LoginError.mExtraText = text;

        return LoginError;
    }

    // endregion

    // region Convenience

    public String getAddonErrorMessage() {
        // Example: a message "timeout" gives "(timeout)"; a null or empty message gives null,
        // which callers must handle.
        if (!TextUtils.isEmpty(mExtraText)) {
            return "(" + mExtraText + ")";
        }
        return null;
    }

    public Domain getDomain() {
        return mDomain;
    }

    public String getEmail() {
        return mEmail;
    }

    public int getErrorType() {
        return mErrorType;
    }

    public boolean getHasEmailError() {
        return mHasEmailError;
    }

    public boolean getHasNameErrors() {
        return mHasNameErrors;
    }

    public boolean getHasTermsOfServiceError() {
        return mHasTermsOfServiceError;
    }

    public boolean getIsTwoFactorError() {
        return mIsTwoFactorError;
    }

    /**
     * Every path stores an AppStrings id, resolved at call time through the given Context.
     */
    public String getLocalizedErrorMessage(Context context) {
        return context.getString(mStringRes);
    }

    public boolean isEmailVerificationNeeded() {
        return mIsEmailVerificationNeeded;
    }

    // endregion

}
