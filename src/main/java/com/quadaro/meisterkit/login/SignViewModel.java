/*
 * Backs the sign form's bindings. The constructor picks the title, button texts and HTML footer
 * for sign-in or sign-up from resources, and the click handlers and submit forward to a
 * SignView.SignListener. Loading and see-more change after construction through setters that
 * notify bindings, so the layout re-reads them.
 */
package com.quadaro.meisterkit.login;

import app.theme.AppStrings;
import app.theme.BindingVariables;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class SignViewModel extends BaseObservable {
    public boolean signUp;
    public boolean showSeeMore;
    public SignView.SignListener signListener;
    public boolean loading;
    public String title;
    public String buttonText;
    public String secondaryButtonText;
    public final CharSequence footerText;
    public boolean googleEnabled;

    public SignViewModel(Context context, boolean signUp, SignView.SignListener signListener, boolean showGoogle) {
        this.signUp = signUp;
        this.signListener = signListener;

        Resources resources = context.getResources();
        title = resources.getString(signUp ? AppStrings.SIGN_UP_TITLE : AppStrings.SIGN_IN_TITLE);
        buttonText = resources.getString(signUp ? AppStrings.SIGN_UP_BUTTON : AppStrings.SIGN_IN_BUTTON);
        secondaryButtonText = resources.getString(signUp ? AppStrings.SIGN_IN_PROMPT : AppStrings.SIGN_UP_PROMPT);

        final String privacyPolicyHTMLLink = resources.getString(AppStrings.PRIVACY_POLICY_LINK);
        // The sign-up or sign-in footer string takes the privacy-policy link as its format
        // argument and is parsed as HTML. The resulting CharSequence therefore carries the link as
        // a span rather than as raw markup.
        footerText = Html.fromHtml(resources.getString(signUp ? AppStrings.SIGN_UP_FOOTER : AppStrings.SIGN_IN_FOOTER, privacyPolicyHTMLLink));
        googleEnabled = showGoogle;
    }

    public void clearFields() { signListener.clearFields(); }

    @Bindable
    public String getButtonText() {
        return buttonText;
    }

    @Bindable
    public String getSecondaryButtonText() {
        return secondaryButtonText;
    }

    @Bindable
    public String getTitle() {
        return title;
    }

    @Bindable
    public CharSequence getFooterText() {
        return footerText;
    }

    @Bindable
    public boolean isLoading() { return loading; }

    /**
     * See-more is shown only when it was requested and nothing is loading, so a change to either
     * flag must notify showSeeMore.
     */
    @Bindable
    public boolean isShowSeeMore() { return showSeeMore && !loading; }

    @Bindable
    public boolean isSignUp() {
        return signUp;
    }

    public void onGoogleClick(View v) { signListener.onProviderClick("google"); }
    public void onForgotPasswordClick(View v) { signListener.onForgotPasswordClicked(); }
    public void onSeeMoreClick(View v) { signListener.onSeeMoreChanged(true); }
    /**
     * Notifies loading, buttonText and showSeeMore together, because isShowSeeMore depends on
     * loading.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyPropertyChanged(BindingVariables.loading);
        notifyPropertyChanged(BindingVariables.buttonText);
        notifyPropertyChanged(BindingVariables.showSeeMore);
    }

    public void setShowSeeMore(boolean showSeeMore) {
        this.showSeeMore = showSeeMore;
        notifyPropertyChanged(BindingVariables.showSeeMore);
    }

    public void setSignListener(SignView.SignListener signListener) {
        this.signListener = signListener;
    }

    /**
     * Passes the current mode, not the target mode; without a listener the click is ignored.
     */
    public void onSignClick(View v) {
        if(signListener != null) {
            signListener.onSignClick(signUp);
        }
    }

    /**
     * Sign-up drops state and sign-in drops name. Unlike onSignClick, this method and the other
     * handlers require signListener to be set.
     */
    public void submit(String name, String email, String password, String state) {
        if (signUp) {
            signListener.onSignUp(name, email, password);
        } else {
            signListener.onLogin(email, password, state);
        }
    }
}
