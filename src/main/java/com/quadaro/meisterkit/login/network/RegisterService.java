/*
 * Signs up new email-password accounts through three chained asynchronous steps: a
 * client-credentials token with the user.create scope, a registration request authorized by that
 * token, then LoginService.fetchPerson with the token from the registration reply, which goes on
 * to the licence and onLoginSucceeded. One SignUp tracker follows the attempt through every step.
 * Each step reports failure through onLoginFailed, with code 11 for the client token, 12 for
 * registration, or an error parsed from the response.
 */
package com.quadaro.meisterkit.login.network;

import app.logging2.Logger2;

import com.quadaro.meisterkit.login.Credentials;
import com.quadaro.meisterkit.login.network.LoginListener.AuthTracker;
import com.quadaro.meisterkit.login.network.interceptors.ApiInterceptor;
import com.quadaro.meisterkit.login.network.model.LoginError;
import com.quadaro.meisterkit.login.network.model.LoginResponse;
import com.quadaro.meisterkit.login.network.model.RegisterResponse;
import com.quadaro.meisterkit.login.network.model.RegisterUser;

import api.AuthApi;

import network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterService {

    public final Logger2 logger;
    /**
     * Continues the chain after registration, so the person and licence lookups and the final
     * success callback come from LoginService.
     */
    public final LoginService loginService;
    public final ApiInterceptor apiInterceptor;


    public RegisterService(Logger2 logger, LoginService loginService, ApiInterceptor apiInterceptor) {
        this.logger = logger;
        this.loginService = loginService;
        this.apiInterceptor = apiInterceptor;
    }

    /**
     * The accessToken argument only authorizes the registration request; on success, the token
     * nested in the reply's loginResponse is the one passed to fetchPerson.
     */
    public final void register(final Credentials credentials, RegisterUser registerUser, final LoginListener listener, String accessToken, final LoginListener.AuthTracker tracker) {
        AuthApi authApi = ApiClient.createService(AuthApi.class, apiInterceptor, logger);
        Call<RegisterResponse> call = authApi.registerUser(registerUser, String.format("Bearer %s", accessToken));
        call.enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                // When isTokenValid is false, even a 2xx reply reports a parsed error.
                if (response.isSuccessful() && response.body() != null && response.body().isTokenValid()) {
                    String accessToken = response.body().loginResponse.accessToken;
                    loginService.fetchPerson(accessToken, tracker, credentials.getProductName(), listener);
                } else {
                    listener.onLoginFailed(LoginError.parse(response), tracker);
                }
            }

            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                listener.onLoginFailed(LoginError.genericError(t, 12), tracker);
            }
        });
    }

    public void signUp(final Credentials credentials, String email, String password, String userName, Boolean optInNewsletter, Boolean termsAccepted, final LoginListener listener) {

        // Built before any request so the callback can pass this same object to register; its
        // arguments put termsAccepted before optInNewsletter, the reverse of this method's
        // parameter order.
        final RegisterUser registerUser = new RegisterUser(credentials.getProductName(), credentials.getScope(), userName, email, password, termsAccepted, optInNewsletter);

        AuthApi authApi = ApiClient.createService(AuthApi.class, apiInterceptor, logger);
        Call<LoginResponse> call = authApi.requestClientToken(credentials.getClientId(), credentials.getClientSecret(), "user.create", "client_credentials");

        final AuthTracker tracker = new AuthTracker.SignUp("email-password", false);
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                LoginResponse responseJSON = response.body();
                // Only checks that accessToken is non-null, whereas LoginCallback calls
                // isTokenValid.
                if (response.isSuccessful() && responseJSON != null && responseJSON.accessToken != null) {
                    String accessToken = responseJSON.accessToken;
                    register(credentials, registerUser, listener, accessToken, tracker);
                } else {
                    listener.onLoginFailed(LoginError.parse(response), tracker);
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                listener.onLoginFailed(LoginError.genericError(t, 11), tracker);
            }
        });

    }

}
