/*
 * Builds a registration request body of a product, a space-separated scope and a nested user
 * object. The constructor copies the arguments in, turning the Boolean consent flags into "1" or
 * "0" strings and taking the preferred language from the device locale.
 */
package com.quadaro.meisterkit.login.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.util.Locale;

@Keep
public class RegisterUser {

    @Expose
    public String product;

    /**
     * The only constructor always overwrites this default with settingScope, even when that
     * argument is null.
     */
    @Expose
    public String scope = "userinfo.profile userinfo.email license";

    @Expose
    UserRegister user;

    public RegisterUser(String settingProduct, String settingScope, String name, String email, String password, Boolean termsOfService, Boolean receiveEmails) {
        this.product = settingProduct;
        this.user = new UserRegister(name, email, password, termsOfService, receiveEmails);
        this.scope = settingScope;
    }

    @Keep
    public class UserRegister {

        @Expose
        public String name;
        @Expose
        public String email;
        @Expose
        public String password;

        @SerializedName("receive_emails")
        @Expose
        public String receiveEmails;

        @SerializedName("terms_of_service")
        @Expose
        public String termsOfService;

        @SerializedName("preferred_language")
        @Expose
        public String preferredLanguage;

        /**
         * Fixed at "1" for every request built here.
         */
        @Expose
        public final String activate = "1";

        public UserRegister(String name, String email, String password, Boolean termsOfService, Boolean receiveEmails) {
            this.name = name;
            this.email = email;
            this.password = password;
            // Both null and false become "0"; only true gives "1". receiveEmails follows the same
            // rule.
            this.termsOfService = (termsOfService != null && termsOfService) ? "1" : "0";
            this.receiveEmails = (receiveEmails != null && receiveEmails) ? "1" : "0";
            // Read once at construction from the default locale, for example "de" for German, so a
            // later locale change does not alter an existing object.
            this.preferredLanguage = Locale.getDefault().getLanguage();
        }
    }
}
