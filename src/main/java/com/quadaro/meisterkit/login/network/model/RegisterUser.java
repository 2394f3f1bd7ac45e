package com.quadaro.meisterkit.login.network.model;

import F5.a_2;
import F5.c_2;

import androidx.annotation.Keep;

import java.util.Locale;

@Keep
public class RegisterUser {

    @a_2
    public String product;

    /**
     * The only constructor always replaces this default with settingScope, even when that is null.
     */
    @a_2
    public String scope = "userinfo.profile userinfo.email license";

    @a_2
    UserRegister user;

    /**
     * Null Boolean flags are sent as "0".
     */
    public RegisterUser(String settingProduct, String settingScope, String name, String email, String password, Boolean termsOfService, Boolean receiveEmails) {
        this.product = settingProduct;
        this.user = new UserRegister(name, email, password, termsOfService, receiveEmails);
        this.scope = settingScope;
    }

    @Keep
    public class UserRegister {

        @a_2
        public String name;
        @a_2
        public String email;
        @a_2
        public String password;

        @c_2("receive_emails")
        @a_2
        public String receiveEmails;

        @c_2("terms_of_service")
        @a_2
        public String termsOfService;

        @c_2("preferred_language")
        @a_2
        public String preferredLanguage;

        /**
         * Always sent as "1" with every registration.
         */
        @a_2
        public final String activate = "1";

        public UserRegister(String name, String email, String password, Boolean termsOfService, Boolean receiveEmails) {
            this.name = name;
            this.email = email;
            this.password = password;
            // Stored as strings, "1" for true and "0" for false or null.
            this.termsOfService = (termsOfService != null && termsOfService) ? "1" : "0";
            this.receiveEmails = (receiveEmails != null && receiveEmails) ? "1" : "0";
            // Taken from the device default locale when the object is built, for example "de". It
            // is not updated if the locale changes later.
            this.preferredLanguage = Locale.getDefault().getLanguage();
        }
    }
}
