/*
 * Runs the account login flows against the auth API and reports each outcome to a LoginListener.
 * Every login method first obtains an access token, then LoginCallback hands it to fetchPerson,
 * which on success calls fetchLicence, which ends in onLoginSucceeded. A failure at any stage
 * calls onLoginFailed with the same tracker and a stage-specific error code, so the listener gets
 * one result per attempt. Password reset is a separate chain of two requests that reports a single
 * boolean. Every request is enqueued asynchronously, so each result arrives in a callback.
 */
package com.quadaro.meisterkit.login.network;

import app.logging2.Logger2;

import kotlin.jvm.functions.Function1;

import com.quadaro.meisterkit.emailverification.model.PasswordRequest;
import com.quadaro.meisterkit.login.Credentials;
import com.quadaro.meisterkit.login.network.LoginListener.AuthTracker;
import com.quadaro.meisterkit.login.network.interceptors.ApiInterceptor;
import com.quadaro.meisterkit.login.network.model.GoogleUser;
import com.quadaro.meisterkit.login.network.model.Licence;
import com.quadaro.meisterkit.login.network.model.LoginError;
import com.quadaro.meisterkit.login.network.model.LoginResponse;
import com.quadaro.meisterkit.login.network.model.Person;

import api.AuthApi;

import network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginService {

    /**
     * Log tag used by the password reset flow through getTag.
     */
    public static final String TAG = "b";
    public final Logger2 logger;
    public final ApiInterceptor apiInterceptor;
    /**
     * Cached service that getAuthApi creates lazily; fetchPerson and fetchLicence build their own
     * instance on each call instead.
     */
    public AuthApi authApi;


    public LoginService(Logger2 logger, ApiInterceptor apiInterceptor) {
        this.logger = logger;
        this.apiInterceptor = apiInterceptor;
    }

    public static String getTag() {
        return TAG;
    }

    public final void fetchLicence(final String accessToken, final LoginListener.AuthTracker tracker, final String productName, final Person person, final LoginListener listener) {
        AuthApi authApi = ApiClient.createService(AuthApi.class, apiInterceptor, logger);
        // The token is sent as a bearer credential string, so token abc becomes "Bearer abc".
        Call<Licence> call = authApi.getLicence(productName, String.format("Bearer %s", accessToken));
        call.enqueue(new Callback<Licence>() {
            @Override
            public void onResponse(Call<Licence> call, Response<Licence> response) {
                // Retrofit leaves the body null for non-2xx responses, so that case is reported
                // through LoginError.parse.
                Licence licence = response.body();

                if (licence != null) {
                    // Final stage of the login chain, where the person from fetchPerson, this
                    // licence and the original token reach the listener together.
                    listener.onLoginSucceeded(person, licence, accessToken, tracker, false);
                } else {
                    listener.onLoginFailed(LoginError.parse(response), tracker);
                }
            }

            @Override
            public void onFailure(Call<Licence> call, Throwable t) {
                // Transport failures here use code 14; the other stages use 13 (person), 15
                // (email), 17 (Google) and 18 (authorization code).
                listener.onLoginFailed(LoginError.genericError(t, 14), tracker);
            }
        });
    }

    public void fetchPerson(final String accessToken, final LoginListener.AuthTracker tracker, final String productName, final LoginListener listener) {
        AuthApi authApi = ApiClient.createService(AuthApi.class, apiInterceptor, logger);
        Call<Person> call = authApi.getPerson(String.format("Bearer %s", accessToken));
        call.enqueue(new Callback<Person>() {
            @Override
            public void onResponse(Call<Person> call, Response<Person> response) {
                Person person = response.body();

                if (person != null) {
                    // The person is passed into fetchLicence so that both reach onLoginSucceeded
                    // in a single call.
                    fetchLicence(accessToken, tracker, productName, person, listener);
                } else {
                    listener.onLoginFailed(LoginError.parse(response), tracker);
                }
            }

            @Override
            public void onFailure(Call<Person> call, Throwable t) {
                listener.onLoginFailed(LoginError.genericError(t, 13), tracker);
            }
        });
    }

    /**
     * Builds the service on first use and returns the same instance afterward.
     */
    public AuthApi getAuthApi() {
        if (authApi == null) {
            authApi = ApiClient.createService(AuthApi.class, apiInterceptor, logger);
        }
        return authApi;
    }

    public void loginWithAuthorizationCode(final Credentials credentials, String token, String type, final LoginListener listener) {
        AuthApi authApi = getAuthApi();
        Call<LoginResponse> call = authApi.requestTokenWithCode(token, credentials.getClientId(), credentials.getClientSecret(), credentials.getRedirectUrl(), "authorization_code");
        // No email is known in this flow, so null is passed and error parsing runs without one;
        // the caller-supplied type labels the Login tracker.
        call.enqueue(new LoginCallback(credentials, null, new LoginListener.AuthTracker.Login(type, false), listener, 18));
    }

    public void loginWithGoogle(final Credentials credentials, String idToken, String name, String email, boolean forceSignUp, final boolean optIn, final LoginListener listener) {
        AuthApi authApi = getAuthApi();
        AuthTracker tracker;
        // forceSignUp chooses a SignUp tracker instead of a Login one and is also sent to the
        // server inside GoogleUser.User.
        if (forceSignUp) {
            tracker = new LoginListener.AuthTracker.SignUp("google", false);
        } else {
            tracker = new LoginListener.AuthTracker.Login("google", false);
        }
        // The Google ID token is sent with a password grant, carrying the user's name, email and
        // opt-in flag.
        Call<LoginResponse> call = authApi.loginWithGoogle(new GoogleUser("google", idToken, credentials.getClientId(), credentials.getClientSecret(), credentials.getRedirectUrl(), credentials.getScope(), "password", new GoogleUser.User(name, email, forceSignUp, optIn)));
        // The email is kept so that LoginError.parse can use it if the login is rejected.
        call.enqueue(new LoginCallback(credentials, email, tracker, listener, 17));
    }

    public void loginWithEmail(final Credentials credentials, final String email, final String password, final String otpCode, final LoginListener listener) {
        AuthApi authApi = getAuthApi();
        Call<LoginResponse> call = authApi.loginWithPassword(email, password, true, otpCode, credentials.getClientId(), credentials.getClientSecret(), credentials.getRedirectUrl(), credentials.getScope(), "password");
        call.enqueue(new LoginCallback(credentials, email, new LoginListener.AuthTracker.Login("email-password", false), listener, 15));
    }

    /**
     * Gets a client-credentials token, then posts the reset request with it; the callback is
     * called once on every path, with true only when both requests succeed and false otherwise,
     * and its return value is ignored.
     */
    public void requestPasswordReset(Credentials credentials, final String email, final Function1<Boolean, Boolean> callback) {
        final AuthApi authApi = getAuthApi();

        // Asks for this client token with an empty scope string.
        Call<LoginResponse> call = authApi.requestClientToken(credentials.getClientId(), credentials.getClientSecret(), "", "client_credentials");
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                LoginResponse body = response.body();

                if (body != null) {
                    String authorisation = String.format("Bearer %s", body.accessToken);

                    Call<okhttp3.ResponseBody> call2 = authApi.requestPasswordReset(PasswordRequest.createWithEmail(email), authorisation);

                    call2.enqueue(new Callback<okhttp3.ResponseBody>() {
                        @Override
                        public void onResponse(Call<okhttp3.ResponseBody> call, Response<okhttp3.ResponseBody> response) {

                            if (response.isSuccessful()) {
                                callback.invoke(true);
                            } else {
                                callback.invoke(false);
                                // Failures are logged on this path and on both transport failures;
                                // a null token body in the first reply reports false without
                                // logging.
                                logger.error(getTag(), () -> "requestPasswordReset non-successful response: " + response);
                            }

                        }

                        @Override
                        public void onFailure(Call<okhttp3.ResponseBody> call, Throwable t) {
                            callback.invoke(false);
                            logger.logException(t, getTag());
                        }
                    });
                } else {
                    callback.invoke(false);
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                callback.invoke(false);
                logger.logException(t, getTag());
            }
        });
    }

    /**
     * A non-static inner class, so it can call the enclosing service's fetchPerson; all three
     * login methods share it and differ only in email, tracker and errorCode.
     */
    public class LoginCallback implements Callback<LoginResponse> {
        public final Credentials credentials;
        public final String email;
        public final LoginListener listener;
        public final AuthTracker tracker;
        public final int errorCode;

        public LoginCallback(Credentials credentials, String email, AuthTracker tracker, LoginListener listener, int errorCode) {
            this.credentials = credentials;
            this.email = email;
            this.tracker = tracker;
            this.listener = listener;
            this.errorCode = errorCode;
        }

        @Override
        public void onFailure(Call<LoginResponse> call, Throwable t) {
            // errorCode is used only for transport failures; HTTP errors are parsed from the
            // response instead.
            listener.onLoginFailed(LoginError.genericError(t, errorCode), tracker);
        }

        @Override
        public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
            // All three checks must pass; a 2xx reply whose token fails isTokenValid still goes to
            // LoginError.parse.
            if (response.isSuccessful() && response.body() != null && response.body().isTokenValid()) {
                String accessToken = response.body().accessToken;
                fetchPerson(accessToken, tracker, credentials.getProductName(), listener);
            } else {
                listener.onLoginFailed(LoginError.parse(response, email), tracker);
            }
        }
    }

}
