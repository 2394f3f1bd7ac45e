/*
 * A linear-layout form for signing in or signing up. It inflates its binding, attaches a
 * SignViewModel and adds a forgot-password button after the submit button. Submitting, by button
 * or by the keyboard's done action, clears old errors and validates the name (sign-up only), then
 * the email, then the password. It stops at the first failing field, setting an inline error and
 * focus there; otherwise it hides the keyboard and passes the values to the view model, which
 * calls the SignListener. updateMode swaps in a view model for the other mode, and setLoginError
 * maps a server error domain onto a field or the general error text.
 */
package com.quadaro.meisterkit.login;

import app.theme.AppStrings;
import app.theme.DrawableRes;

import app.databinding2.BaseDataBinding;

import app.support.TypefaceHolder;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadaro.meisterkit.login.network.model.LoginError;

public class SignView extends LinearLayout {
    public BaseDataBinding binding;
    public SignViewModel viewModel;
    public SignListener signListener;
    public Button forgotPasswordButton;

    public SignView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The email is trimmed before it is matched against Patterns.EMAIL_ADDRESS and is returned
     * trimmed, so surrounding spaces are accepted. An empty or malformed value sets the error,
     * moves focus there and yields null.
     */
    private String getEmailOrShowError() {
        String email = getTextOrNull(binding.emailField);
        if (email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()) {
            return email.trim();
        } else {
            binding.emailField.setError(getResources().getString(AppStrings.EMAIL_ERROR));
            binding.emailField.requestFocus();
        }
        return null;
    }

    /**
     * Only an empty field counts as missing; any other text is returned with surrounding
     * whitespace removed.
     */
    private String getNameOrShowError() {
        String name = getTextOrNull(binding.nameField);
        if (name == null) {
            binding.nameField.setError(getResources().getString(AppStrings.NAME_ERROR));
            binding.nameField.requestFocus();
            return null;
        }
        return name.trim();
    }

    /**
     * Requires at least 4 characters, counted without trimming: abc fails and abcd passes. The
     * password is returned exactly as typed.
     */
    private String getPasswordOrShowError() {
        String password = getTextOrNull(binding.passwordField);
        if (password == null || password.length() < 4) {
            binding.passwordField.setError(getResources().getString(AppStrings.PASSWORD_ERROR));
            binding.passwordField.requestFocus();
            return null;
        }
        return password;
    }

    public final String getTextOrNull(EditText field) {
        String text = field.getText().toString();
        return TextUtils.isEmpty(text) ? null : text;
    }

    public void clearFields() {
        binding.nameField.setText(null);
        binding.emailField.setText(null);
        binding.passwordField.setText(null);
    }

    /**
     * Runs from the constructor, before any setSignListener call, so the first view model receives
     * a null signListener. It starts in sign-in mode with Google enabled, and setSignListener
     * fills in the listener later.
     */
    public final void initView(Context context) {
        viewModel = new SignViewModel(context, false, signListener, true);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        binding = BaseDataBinding.inflate(inflater, this, true);
        binding.setViewModel(viewModel);

        SubmitClickListener submitListener = new SubmitClickListener();
        binding.submitButton.setOnClickListener(submitListener);

        binding.linkText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.linkText.setLinkTextColor(binding.linkText.getTextColors().getDefaultColor());

        binding.headerText.setTypeface(TypefaceHolder.resolveTypeface());

        // The way to the password reset, a text button below the submit button in log-in mode.
        forgotPasswordButton = new Button(context, null, 0, com.quadaro.mindmeister.R.style.Widget_MaterialComponents_Button_TextButton);
        forgotPasswordButton.setText(AppStrings.forgotPasswordTitle);
        forgotPasswordButton.setOnClickListener(v -> viewModel.onForgotPasswordClick(v));
        ViewGroup form = (ViewGroup) binding.submitButton.getParent();
        // Inserted in the submit button's own parent at the index just after it, so it sits
        // directly after the submit button in that container.
        form.addView(forgotPasswordButton, form.indexOfChild(binding.submitButton) + 1);

        binding.passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The done action runs the same path as the submit button. Returning false leaves
                // the action unconsumed, so default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitListener.onClick(null);
                }
                return false;
            }
        });

        binding.nameField.setCompoundDrawablesRelativeWithIntrinsicBounds(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, DrawableRes.ICON_NAME), null, null, null);
        binding.emailField.setCompoundDrawablesRelativeWithIntrinsicBounds(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, DrawableRes.ICON_EMAIL), null, null, null);
        binding.passwordField.setCompoundDrawablesRelativeWithIntrinsicBounds(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, DrawableRes.ICON_PASSWORD), null, null, null);
    }

    public boolean isSignUp() {
        if (viewModel != null) {
            return viewModel.isSignUp();
        } else {
            return false;
        }
    }

    /**
     * secret is passed through unchanged as the state argument of a login; the submit button and
     * the keyboard action pass null.
     */
    public void submit(String secret) {
        clearErrors();

        String name = null;
        String email = null;
        String password = null;

        if (isSignUp()) {
            // Needs name
            name = getNameOrShowError();
            if (name == null) {
                return;
            }
        }

        // Needs email and password in both cases (sign in, sign up)
        email = getEmailOrShowError();
        // The email must pass before the password is checked, so an invalid email leaves the
        // password field without an error even if the password is also invalid.
        if (email != null) {
            password = getPasswordOrShowError();
            if (password != null) {
                // Valid data, hide keyboard and notify listener
                KeyboardObserver.hideKeyboard(binding.passwordField);

                viewModel.submit(name, email, password, secret);
            }
        }
    }

    public final void clearErrors() {
        binding.generalErrorText.setText("");
        binding.generalErrorText.setVisibility(GONE);
        binding.addonErrorText.setText("");
        binding.addonErrorText.setVisibility(GONE);
        binding.nameField.setError(null);
        binding.emailField.setError(null);
        binding.passwordField.setError(null);
    }

    /**
     * Builds a fresh view model instead of changing the old one, so the title, button texts and
     * footer are recomputed for the new mode. The forgot-password button shows only in sign-in
     * mode.
     */
    public void updateMode(boolean signUp, boolean showGoogle) {
        clearErrors();
        viewModel = new SignViewModel(getContext(), signUp, signListener, showGoogle);
        binding.setViewModel(viewModel);
        forgotPasswordButton.setVisibility(signUp ? GONE : VISIBLE);
    }

    /**
     * Forwards to the view model's loading flag, which also hides the see-more control while true.
     */
    public void setKeyboardUp(boolean keyboardUp) {
        viewModel.setLoading(keyboardUp);
    }

    public void setLoginError(LoginError loginError) {
        clearErrors();
        // usernameOrPassword passes both of the first two checks, so the same message is set on
        // the email field and on the password field.
        if (loginError.getDomain() == LoginError.Domain.email || loginError.getDomain() == LoginError.Domain.usernameOrPassword) {
            //show loginError in email Field
            binding.emailField.setError(loginError.getLocalizedErrorMessage(getContext()));
        }
        if (loginError.getDomain() == LoginError.Domain.password || loginError.getDomain() == LoginError.Domain.usernameOrPassword) {
            binding.passwordField.setError(loginError.getLocalizedErrorMessage(getContext()));
        }
        if (loginError.getDomain() == LoginError.Domain.fullname) {
            binding.nameField.setError(loginError.getLocalizedErrorMessage(getContext()));
        }
        // A general error goes into the general text, and the addon text is made visible only when
        // an addon message exists.
        if (loginError.getDomain() == LoginError.Domain.general) {
            binding.generalErrorText.setText(loginError.getLocalizedErrorMessage(getContext()));
            binding.generalErrorText.setVisibility(VISIBLE);
            String addonErrorMessage = loginError.getAddonErrorMessage();
            if (addonErrorMessage != null) {
                binding.addonErrorText.setText(addonErrorMessage);
                binding.addonErrorText.setVisibility(VISIBLE);
            }
        }
    }

    public void setShowSeeMoreButton(boolean show) {
        viewModel.setShowSeeMore(show);
    }

    /**
     * Also pushes the listener into the current view model, because the one made in initView
     * received null.
     */
    public void setSignListener(SignListener listener) {
        signListener = listener;
        if (viewModel != null) {
            viewModel.setSignListener(listener);
        }
    }

    public interface SignListener {
        void onSignClick(boolean toSignUp);
        void clearFields();
        void onProviderClick(String provider);
        void onLogin(String email, String password, String state);
        void onSignUp(String name, String email, String password);
        void onForgotPasswordClicked();
        void onSeeMoreChanged(boolean seeMore);
    }

    /**
     * Ignores the clicked view and submits with no state.
     */
    public class SubmitClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            submit(null);
        }
    }
}
