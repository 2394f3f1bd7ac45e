/*
 * Runs the sign-in and sign-up screen. It offers an onboarding pager with a choice prompt, an
 * in-app sign form, a slide-up panel of social providers, an embedded web login and, when
 * available, a browser-based auth session. User actions from ChoiceViewModel and SignViewListener
 * go to LoginService or RegisterService, which answer through onLoginSucceeded or onLoginFailed;
 * failures can open email verification or onboarding, whose results return in onActivityResult. On
 * success it sends loginSuccessIntent and shows a sync indicator, then stays open until a local
 * SYNC_COMPLETED broadcast calls finishWithResult. Panels slide in and out and set their
 * visibility at the start or end of each slide, and isSyncInProgress and onBackPressed read that
 * visibility as screen state.
 */
package com.quadaro.meisterkit.login;

import app.theme.AppColors;
import app.theme.AppStrings;
import res.DimenRes;
import app.theme.DrawableRes;
import app.theme.LayoutRes;
import app.logging2.Logger2;
import app.activation.AccountActivator;
import app.support.AccountEnvironment;
import app.support.TypefaceHolder;
import app.theme2.InputHandler;
import app.ui.extensions.WindowExtensionsKt;
import app.databinding2.OnboardingBindingBase;
import com.quadaro.meisterkit.onboarding.OnboardingRepository;
import com.quadaro.meisterkit.onboarding.OnboardingState;

import android.animation.Animator;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.quadaro.garnotec.auth.AuthenticationProvider;
import com.quadaro.garnotec.auth.Prompt;
import com.quadaro.meisterkit.dialog.OkDialog;
import com.quadaro.meisterkit.dialog.YesNoDialog;
import com.quadaro.meisterkit.emailverification.view.EmailVerificationActivity;
import com.quadaro.meisterkit.login.network.LoginListener;
import com.quadaro.meisterkit.login.network.LoginService;
import com.quadaro.meisterkit.login.network.RegisterService;
import com.quadaro.meisterkit.login.network.model.Licence;
import com.quadaro.meisterkit.login.network.model.LoginError;
import com.quadaro.meisterkit.login.network.model.Person;
import com.quadaro.meisterkit.login.social.SocialLoginHelper;
import com.quadaro.meisterkit.login.social.SocialLoginManager;
import com.quadaro.meisterkit.login.social.SocialLoginType;
import com.quadaro.meisterkit.login.staging.BackendConfiguration;
import com.quadaro.meisterkit.onboarding.OnboardingActivity;
import com.quadaro.meisterkit.onboarding.RegistrationContext;
import com.quadaro.meisterkit.tracking.Event;
import com.quadaro.meisterkit.tracking.LoginIntro;
import com.quadaro.meisterkit.tracking.SignupError;
import com.quadaro.meisterkit.tracking.SignupIntro;
import com.quadaro.meisterkit.tracking.SignupWithService;
import com.quadaro.meisterkit.utils.navigation.AppNavigator;

import java.util.List;

public class LoginActivity extends AppCompatActivity
        implements ChoiceViewModel.ChoiceListener
        , KeyboardObserver.KeyboardCallback
        , LoginListener
        , SocialLoginManager.SocialLoginListener {
    public static final String TAG = "LoginActivity";

    /**
     * Each service field is taken from the AccountEnvironment singleton when the activity object
     * is built. navigator gets a method reference to getFragmentActivity rather than the activity
     * itself.
     */
    public final AppNavigator navigator = AccountEnvironment.getInstance().appNavigator(this::getFragmentActivity);
    public final BackendConfiguration backendProvider = AccountEnvironment.getInstance().getStagingBackend();
    public final AccountActivator tracker = AccountEnvironment.getInstance().getAccountRepository();
    public final Logger2 logger = AccountEnvironment.getInstance().getLogger();
    public final RegisterService registrationService = AccountEnvironment.getInstance().getLoginNetworkRepository();

    public final LoginService loginService = AccountEnvironment.getInstance().getLoginRepository();
    public final FragmentActivity getFragmentActivity() {
        return this;
    }

    public SocialLoginHelper socialLogin;
    public LoginConfiguration loginConfiguration;
    public OnboardingBindingBase binding;
    public LoginPagerAdapter onboardingAdapter;
    public KeyboardObserver loginPresenter;
    public Credentials credentials;
    /**
     * Both pending intents are read from the launching intent in onCreate and may be null; each
     * send below is skipped when its intent is null.
     */
    public PendingIntent loginSuccessIntent;
    public PendingIntent finishIntent;
    /**
     * Null when the environment has no authentication provider; onChoice then always falls back to
     * the in-app sign view.
     */
    public AuthenticationProvider authSession;

    public SignViewListener signListener = new SignViewListener();

    public ChoiceViewModel viewModel;

    /**
     * Stays null until onLoginSucceeded tries to send a success result; finishWithResult later
     * forwards it with finishIntent.
     */
    public Boolean fromEmailVerification;
    public Handler syncHandler = new Handler();
    /**
     * showSyncInProgress posts this for 45 seconds and onStop removes it. If it fires, it only
     * logs a "got stuck" exception and the screen stays as it is.
     */
    public Runnable syncTimeoutRunnable = () -> onLoginTimeout();

    /**
     * Creates the intent for the login screen, which reports its results via the given pending intents.
     *
     * @param context               the context
     * @param listener              the login configuration
     * @param credentials           the login credentials, if some exist
     * @param loginSuccessfulIntent the pending intent to send after login succeeded
     * @param finishIntent          the pending intent to send when the activity finishes
     * @return an explicit intent
     */
    public static Intent createIntent(Context context, LoginConfiguration listener, Credentials credentials,
                                      PendingIntent loginSuccessfulIntent, PendingIntent finishIntent) {
        // Only the configuration is checked here, but onCreate also throws on null credentials, so
        // callers must pass non-null credentials too.
        if (listener == null) {
            throw new IllegalArgumentException("LoginConfiguration is null");
        }
        Intent intent = new Intent(context, LoginActivity.class);
        // These extra keys must match the ones onCreate reads back.
        intent.putExtra("LOGIN_CONFIG_KEY", listener);
        intent.putExtra("CREDENTIALS_KEY", credentials);
        intent.putExtra("PENDING_INTENT_LOGIN_SUCCESS", loginSuccessfulIntent);
        intent.putExtra("PENDING_INTENT_FINISH", finishIntent);
        return intent;
    }

    /**
     * Sets the flag on the view and then, depth first, on every descendant, so a disabled
     * container also stops its nested fields and buttons from taking input.
     */
    public static void setViewEnabledRecursive(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setViewEnabledRecursive(group.getChildAt(i), enabled);
            }
        }
    }

    /**
     * Hands the code to the verification extension, then slides the sign view out and brings the
     * logo in from above, as the other request-starting paths do.
     */
    public final void activateWithCode(String activationCode, String userId) {
        LoginActivityExtensionsKt.verifyCode(this,
                activationCode,
                userId);
        animateSignViewPosition(binding.signView, false);
        setLogoAnimated(true, true);
    }

    public final void initViews() {
    }

    /**
     * Rebuilds the footer on each call, so reopening the panel never duplicates items. A null or
     * empty list returns before removeAllViews and leaves the previous footer as it was.
     */
    public final void showSocialLoginButtons(List<SocialLoginType> types, boolean loginOnly) {
        if (types == null || types.size() == 0) {
            return;
        }
        LinearLayout footer = binding.footerLayout;
        footer.removeAllViews();
        int padding = (int) footer.getResources().getDimension(DimenRes.socialLoginItemPadding);

        Context context = footer.getContext();
        TextView titleView = new TextView(context);
        titleView.setText(AppStrings.socialLoginTitle);
        titleView.setTextColor(androidx.core.content.ContextCompat.getColor(context, AppColors.socialLoginTitle));
        titleView.setTypeface(TypefaceHolder.resolveTypeface());
        titleView.setPadding(0, 0, 0, padding);
        footer.addView(titleView);
        for (SocialLoginType type : types) {
            // loginOnly carries the seeMore flag passed to toggleSocialLoginPanel; when it is
            // true, types marked forLoginOnly are skipped.
            if (type.forLoginOnly && loginOnly) {
                continue;
            }
            TextView item = new TextView(context);
            item.setText(type.displayName);
            item.setTextColor(android.graphics.Color.parseColor("#80000000"));
            item.setTextSize(16);
            item.setTypeface(TypefaceHolder.resolveTypeface());
            item.setPadding(0, padding, 0, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing the panel first re-enables the sign view, then the provider flow
                    // starts.
                    setLoginUiVisible(LoginActivity.this, false, false);
                    signListener.onProviderClick(type.type);
                }
            });
            item.setBackgroundResource(DrawableRes.socialLoginItemBackground);
            footer.addView(item);
        }
    }

    public final void setProgressVisible(boolean visible) {
        // The scale change runs later from the root layout's message queue, not at once.
        binding.rootLayout.post(() -> animateProgressScale(visible));
    }

    public final void animateProgressScale(boolean visible) {
        // Scales binding.rootLayout to full size or to zero over 400 ms; only its scale changes,
        // never its visibility.
        binding.rootLayout.animate()
                .scaleX(visible ? 1.0F : 0.0F)
                .scaleY(visible ? 1.0F : 0.0F)
                .setDuration(400)
                .start();
    }


    public static void setLoginUiVisible(LoginActivity activity, boolean visible, boolean seeMore) {
        activity.toggleSocialLoginPanel(visible, seeMore);
    }

    /**
     * Slides the scroll view to translationY 0 to open it, or down by socialLoginPanelHeight to
     * close it. It turns VISIBLE when an opening slide starts and GONE when a closing slide ends,
     * so it stays drawn for the whole slide.
     */
    public final void toggleSocialLoginPanel(boolean visible, boolean seeMore) {
        if (visible) {
            // Buttons are rebuilt only when opening; a closing slide keeps the current footer.
            showSocialLoginButtons(loginConfiguration.mSocialLoginTypeList, seeMore);
        }
        int panelHeight = (int) getResources().getDimension(DimenRes.socialLoginPanelHeight);
        binding.scrollView.animate()
                .translationY(visible ? 0 : panelHeight)
                .setDuration(300)
                .setListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!visible) {
                            binding.scrollView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (visible) {
                            binding.scrollView.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .start();

        binding.divider.setVisibility(visible ? View.VISIBLE : View.GONE);
        // A tap on the divider closes the panel, as the back button does in onBackPressed.
        binding.divider.setOnClickListener((v) -> {
            setLoginUiVisible(LoginActivity.this, false, false);
        });
        // While the panel is open the sign view is disabled so its fields cannot react behind the
        // panel; closing enables it again.
        setViewEnabledRecursive(binding.signView, !visible);
    }

    public final void onSocialCredentialsEntered(String type, String token, String secret) {
        // type, token and secret reach loginWithEmail in this order; for the form login they are
        // the username, password and social token from SignViewListener.onLogin. The outcome
        // returns through onLoginSucceeded or onLoginFailed.
        loginService.loginWithEmail(credentials, type, token, secret, this);
        animateSignViewPosition(binding.signView, false);
        setLogoAnimated(true, true);
    }



    public static void animateSignView(LoginActivity activity, SignView signView, boolean visible) {
        activity.animateSignViewPosition(signView, visible);
    }

    @Override
    public void onChoice(boolean isSignUp) {
        // Ignored while the sync container is visible, that is after showSyncInProgress(true) has
        // run and the screen is waiting for the sync broadcast.
        if (isSyncInProgress()) {
            return;
        }
        if (isSignUp) {
            new SignupIntro().track(System.currentTimeMillis());
        } else {
            new LoginIntro().track(System.currentTimeMillis());
        }

        // The browser flow needs both an authentication provider from initGarnoTec and the
        // factory's switch to be on; otherwise the in-app sign view opens in the chosen mode.
        boolean showBrowserEnabled = AccountEnvironment.getInstance().getAuthProviderFactory().isBrowserLoginEnabled();
        if (authSession != null && showBrowserEnabled) {
            setProgressVisible(false);
            setLogoAnimated(true, true);

            // prompt is captured for the callback so handleAuthResult can tell a sign-up from a
            // login.
            Prompt prompt = isSignUp ? Prompt.Create : Prompt.Login;
            LoginActivityExtensionsKt.authenticateWithPrompt(this, authSession,
                    isSignUp ? Prompt.Create : Prompt.Login,
                    (b, t) -> {
                        handleAuthResult(prompt, b, t);
                        return null;
                    });
        } else {
            SignView signView = binding.signView;
            signView.clearFields();
            signView.updateMode(isSignUp, loginConfiguration.showGoogleButton);
            animateSignViewPosition(signView, true);
            setProgressVisible(false);
            // The "see more" button appears only when the configuration lists at least one social
            // login type.
            signView.setShowSeeMoreButton(!loginConfiguration.mSocialLoginTypeList.isEmpty());
        }
    }

    /**
     * On success the root layout is scaled down and the logo leaves upward; only sign-ups are
     * tracked. On failure or cancel the root layout scales back in and the logo leaves downward. A
     * non-null throwable shows an error dialog and is logged; a null one is logged as a closed
     * window.
     */
    public final void handleAuthResult(Prompt prompt, boolean result, Throwable throwable) {
        if (result) {
            setProgressVisible(false);
            setLogoAnimated(false, true);

            if (prompt == Prompt.Create) {
                new SignupWithService("accounts").track(System.currentTimeMillis());
            }
            return;
        }
        setProgressVisible(true);
        setLogoAnimated(false, false);

        if (prompt == Prompt.Create) {
            new SignupError("accounts", 28).track(System.currentTimeMillis());
        }

        if (null != throwable) {
            new androidx.appcompat.app.AlertDialog.Builder(this)
                    .setTitle(AppStrings.authErrorTitle)
                    .setMessage(AppStrings.authErrorMessage)
                    .setPositiveButton(AppStrings.dialogConfirm, (d, i) -> d.dismiss())
                    .create()
                    .show();

            logger.logException(throwable, TAG);
        } else {
            logger.debug(TAG, () -> "Authorization window was canceled.");
        }
    }

    public static void setLogoVisible(LoginActivity activity, boolean visible, boolean animated) {
        activity.setLogoAnimated(visible, animated);
    }

    /**
     * Example: a root height of 1000 px gives fromY 700, or -700 when goesDown is true. To show,
     * the logo is placed 700 px above and slides to 0, then its AnimationDrawable starts, so the
     * drawable must be one. To hide, it slides to -700 and becomes GONE. With goesDown false the
     * offsets are below instead.
     */
    public final void setLogoAnimated(final boolean visible, boolean goesDown) {
        final ImageView b = binding.logoImage;
        int fromY = (int) (binding.getRoot().getHeight() * 0.7);
        fromY *= goesDown ? -1 : 1;
        if (visible) {
            b.setTranslationY(fromY);
        }
        b.animate()
                .translationY(visible ? 0 : fromY)
                .setDuration(400)
                .setListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!visible) {
                            b.setVisibility(View.GONE);
                        } else {
                            ((AnimationDrawable) b.getDrawable()).start();
                        }
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (visible) {
                            b.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .start();
    }

    /**
     * When showing, the view is made INVISIBLE first so it is not drawn at its resting place
     * before SignViewAnimator moves it to its start offset. The slide runs 1 ms later and reads
     * the view's height at that time. The progress scale is hidden in both directions.
     */
    public final void animateSignViewPosition(SignView view, boolean visible) {
        if (visible) {
            view.setVisibility(View.INVISIBLE);
        }
        view.postDelayed(new SignViewAnimator(this, view, visible), 1);
        setProgressVisible(false);
    }

    /**
     * Same sequence as animateSignViewPosition, applied to the embedded web login view through
     * WebLoginViewAnimator.
     */
    public final void animateWebLoginView(WebLoginView view, boolean visible) {
        if (visible) {
            view.setVisibility(View.INVISIBLE);
        }
        view.postDelayed(new WebLoginViewAnimator(this, view, visible), 1);
        setProgressVisible(false);
    }

    public static void requestPasswordReset(LoginActivity activity, String email) {
        activity.resetPassword(email);
    }

    public final void resetPassword(String emailAddress) {
        loginService.requestPasswordReset(credentials, emailAddress, (success) -> onPasswordResetResult(success));
    }

    /**
     * Only a successful request shows the confirmation dialog; a failed one shows nothing. The
     * callback returns true either way.
     */
    public final Boolean onPasswordResetResult(Boolean success) {
        if (success) {
            showPasswordResetSuccess();
        }

        return true;
    }

    public final void showPasswordResetSuccess() {
        OkDialog.OkDialogBuilder builder = OkDialog.builder();
        builder.setMessage(AppStrings.resetPasswordSuccess);
        builder.show(getSupportFragmentManager(), "SuccessfulResetPasswordDialog");
    }

    public void showWebLogin(String provider) {
        WebLoginView webView = binding.webLoginView;
        // The web view's callback gives the provider first and the code second; they are swapped
        // here to match onWebLoginSucceeded's token-first order.
        webView.loadLogin(provider,
                credentials,
                (webProvider, authCode) -> onWebLoginSucceeded(authCode, webProvider));
        setProgressVisible(false);
        animateWebLoginView(webView, true);
    }

    public final void onWebLoginSucceeded(String token, String provider) {
        // The web view slides out and the logo comes in while the code is exchanged; the outcome
        // reaches onLoginSucceeded or onLoginFailed.
        loginService.loginWithAuthorizationCode(credentials, token, provider, this);

        animateWebLoginView(binding.webLoginView, false);
        setLogoAnimated(true, true);
    }

    public final void onAccountAuthenticated(Person person, String authCode) {
        completeAuthentication(person, authCode);
    }

    @Override
    public void onLoginSucceeded(Person person, Licence licence, String token,
                                 LoginListener.AuthTracker tracker, boolean isRegistration) {
        setLogoAnimated(false, false);
        showSyncInProgress(true);

        logger.info(TAG, () -> "signUpOrLoginSuccessful");
        if (loginSuccessIntent != null) {
            Intent intent = new Intent();
            intent.putExtra("LoginActivity.KEY_PERSON", person);
            intent.putExtra("LoginActivity.KEY_LICENCE", licence);
            intent.putExtra("LoginActivity.KEY_NEW_AUTH", isRegistration);
            intent.putExtra("LoginActivity.KEY_TOKEN", token);

            if (tracker != null) {
                tracker.track(true);
            }

            try {
                logger.info(TAG, () -> "Try send LoginSuccess");
                // Reset before each send so a null tracker leaves false; the value is kept for the
                // later finish intent.
                fromEmailVerification = false;
                if (tracker != null) {
                    fromEmailVerification = tracker.isEmailVerification();
                }
                loginSuccessIntent.send(this, RESULT_OK, intent);
                logger.info(TAG, () -> "Sent LoginSuccess");
            } catch (PendingIntent.CanceledException e) {
                // A cancelled pending intent is only logged; the sync indicator stays on screen.
                logger.logException(e, TAG);
            }
        }
    }

    /**
     * Handles accounts reported by the auth session. hideSyncIndicator is queued on the logo view,
     * so it runs after onLoginSucceeded returns. The result is always sent as a registration with
     * no licence and no tracker, so fromEmailVerification ends as false.
     */
    public final void completeAuthentication(Person person, String token) {
        binding.logoImage.post(this::hideSyncIndicator);
        onLoginSucceeded(person, null, token, null, true);
    }

    public final void onLoginTimeout() {
        logger.logException(new RuntimeException("LoginActivity got stuck"), TAG);
    }

    /**
     * Starts the 45 s timeout and slides webContainer by 70 % of the root height. With true, the
     * container starts that far above, slides to 0, turns VISIBLE at the start, and the background
     * spins. With false it slides down, turns GONE at the end and the spin stops. Example: a root
     * height of 1000 px starts the container at -700.
     */
    public final void showSyncInProgress(boolean fromEmailVerification) {
        logger.info(TAG, () -> "showSyncInProgressIndicator");
        syncHandler.postDelayed(syncTimeoutRunnable, 45000);

        final LinearLayout b = binding.webContainer;
        int fromY = (int) (binding.getRoot().getHeight() * 0.7);

        if (fromEmailVerification) {
            b.setTranslationY(-fromY);
        }
        setSyncSpinning(fromEmailVerification);

        b.animate()
                .translationY(fromEmailVerification ? 0 : fromY)
                .setDuration(400)
                .setListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!fromEmailVerification) {
                            b.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (fromEmailVerification) {
                            b.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .start();
    }

    public final void hideSyncIndicator() {
        setProgressVisible(false);
    }

    public final boolean isSyncInProgress() {
        // True from the start of the slide in showSyncInProgress(true) until a false call hides
        // the container again.
        return binding.webContainer.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onLoginFailed(LoginError error, LoginListener.AuthTracker tracker) {
        setLogoAnimated(false, true);
        final int NETWORK_ERROR = 0;
        // Error type 0 is treated as a network error and only logged here; the user still gets one
        // of the branches below.
        if (error.getErrorType() == NETWORK_ERROR) {
            logger.logException(new Exception(error.getLocalizedErrorMessage(getApplicationContext())), TAG);
        }

        // The two-factor dialog takes a numeric code and resubmits it through the sign view; its
        // cancel button clears the form.
        if (error.getIsTwoFactorError()) {
            YesNoDialog.builder()
                    .setTitle(AppStrings.twoFactorTitle)
                    .setMessage(AppStrings.twoFactorMessage)
                    .setInputType(InputType.TYPE_CLASS_NUMBER)
                    .setInputHint(AppStrings.twoFactorCodeHint)
                    .setPositiveButtonText(AppStrings.dialogConfirm)
                    .setInputEditedListener(new InputHandler() {
                        @Override
                        public void handle(String input, Context context) {
                            binding.signView.submit(input);
                        }
                    })
                    .setNegativeButtonText(AppStrings.dialogCancel)
                    .setNegativeClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            binding.signView.clearFields();
                        }
                    })
                    .show(getSupportFragmentManager(), "2FA");
        } else {
            // The error's terms, name and email flags are stored before isOnboardingRequired is
            // asked below.
            OnboardingRepository.INSTANCE.setHasTermsOfServiceError(error.getHasTermsOfServiceError());
            OnboardingRepository.INSTANCE.setHasNameErrors(error.getHasNameErrors());
            OnboardingRepository.INSTANCE.setHasEmailError(error.getHasEmailError());

            if (error.isEmailVerificationNeeded()) {
                // tracker is used without a null check here and in the last branch, so these paths
                // need a non-null tracker.
                tracker.track(true);
                Intent intent = EmailVerificationActivity.createIntent(this, error.getEmail(), credentials);
                // Verification and onboarding results come back in onActivityResult under request
                // codes 438 and 437.
                startActivityForResult(intent, 438);
            } else if (OnboardingRepository.INSTANCE.isOnboardingRequired()) {
                Intent onBoardingIntent = new Intent(this, OnboardingActivity.class);
                startActivityForResult(onBoardingIntent, 437);
            } else {
                tracker.trackOutcome(false, error.getErrorType());
                binding.signView.setLoginError(error);
            }
        }
        // Whatever the branch, the sign view slides back in.
        animateSignViewPosition(binding.signView, true);
    }

    public final void setSyncSpinning(boolean spinning) {
        // Rotates backgroundImage about its own centre, one full turn every 2000 ms, repeated
        // indefinitely; false clears the animation.
        if (spinning) {
            final RotateAnimation anim = new RotateAnimation(0, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f);
            anim.setDuration(2000);
            anim.setRepeatMode(Animation.INFINITE);
            anim.setRepeatCount(Animation.INFINITE);
            binding.backgroundImage.setAnimation(anim);
        } else {
            binding.backgroundImage.clearAnimation();
        }
    }

    @Override
    public void onKeyboardShown(int heightDiff) {
        // Called by the KeyboardObserver created in onCreate; only the up or down state is passed
        // to the sign view.
        binding.signView.setKeyboardUp(true);
    }


    @Override
    public void onKeyboardHidden() {
        binding.signView.setKeyboardUp(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The social helper sees every result first; when it consumes one, the onboarding and
        // verification handling below is skipped.
        if (socialLogin.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }

        // The onboarding state is read for every result but used only for code 437; a null state
        // skips that branch even on RESULT_OK.
        OnboardingState state = (OnboardingState) OnboardingRepository.INSTANCE.getState().getValue();

        if (requestCode == 437 && resultCode == RESULT_OK && state != null) {
            animateSignViewPosition(binding.signView, false);
            setLogoAnimated(true, true);
            RegistrationContext context = state.getRegistrationContext();
            boolean optIn = OnboardingRepository.INSTANCE.isOptIn();
            boolean newsletter = OnboardingRepository.INSTANCE.isNewsletterEnabled();
            // The registration context set by onSignUp or onProviderClick picks the follow-up:
            // EMAIL sends the sign-up request, GOOGLE starts native sign-in again.
            switch (context) {
                case EMAIL:
                    // Sign-up data is read back from the sign view here, because onSignUp
                    // does not store it; a name or e-mail completed in onboarding replaces it.
                    String completedName = OnboardingRepository.INSTANCE.getFullName();
                    String completedEmail = OnboardingRepository.INSTANCE.getEmail();
                    String userName = completedName != null && !completedName.isEmpty() ? completedName : binding.signView.binding.nameField.getText().toString();
                    String emailAddress = completedEmail != null && !completedEmail.isEmpty() ? completedEmail : binding.signView.binding.emailField.getText().toString();
                    String password = binding.signView.binding.passwordField.getText().toString();
                    registrationService.signUp(credentials, emailAddress, password, userName, newsletter, optIn, this);
                    break;
                case GOOGLE:
                    socialLogin.startGoogleSignIn(this);
                    break;

            }
        }

        // After email verification, success reopens the sign view in login mode through
        // onChoice(false); any other result hides the sign view and scales the root layout back
        // in.
        if (requestCode == 438) {
            if (resultCode == RESULT_OK) {
                onChoice(false);
            } else {
                animateSignViewPosition(binding.signView, false);
                setProgressVisible(true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the top-most layer first: the social panel, then the sign view, then the web
        // login. It leaves the screen with RESULT_OK only when none of these is visible.
        if (binding.scrollView.getVisibility() == View.VISIBLE) {
            toggleSocialLoginPanel(false, false);
        } else if (binding.signView.getVisibility() == View.VISIBLE) {
            animateSignViewPosition(binding.signView, false);
            setProgressVisible(true);
        } else if (binding.webLoginView.getVisibility() == View.VISIBLE) {
            // If you hit back from the embedded webview then you don't
            // want to close the auth screen, you just want to go back to the auth screen.
            animateWebLoginView(binding.webLoginView, false);
            setProgressVisible(true);

        } else {
            setResult(RESULT_OK);
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // authSession must be set before the openSignUp call to onChoice below, which uses it to
        // choose between browser and in-app sign-in.
        initGarnoTec();

        binding = DataBindingUtil.setContentView(this, LayoutRes.activityLogin);

        WindowExtensionsKt.applyInsetsMargins(this, binding.getRoot());

        loginPresenter = new KeyboardObserver(this, this);

        // Configuration and credentials are both required; a missing one throws and the activity
        // does not start.
        loginConfiguration = (LoginConfiguration) getIntent().getSerializableExtra("LOGIN_CONFIG_KEY");

        if (loginConfiguration == null) {
            throw new IllegalArgumentException("LoginConfiguration is null");
        }

        credentials = (Credentials) getIntent().getSerializableExtra("CREDENTIALS_KEY");
        if (credentials == null) {
            throw new IllegalArgumentException("Credentials are null");
        }

        // The pending intents are optional and stay null when absent.
        loginSuccessIntent = getIntent().getParcelableExtra("PENDING_INTENT_LOGIN_SUCCESS");
        finishIntent = getIntent().getParcelableExtra("PENDING_INTENT_FINISH");

        onboardingAdapter = new LoginPagerAdapter(getSupportFragmentManager(), loginConfiguration.mOnboardingPages);

        socialLogin = new SocialLoginHelper(this, credentials, logger);

        viewModel = new ViewModelProvider(this).get(ChoiceViewModel.class);
        viewModel.setListener(this);
        binding.setViewModel(viewModel);
        binding.signView.setSignListener(signListener);
        binding.pager.setAdapter(onboardingAdapter);
        binding.pager.addOnPageChangeListener(onboardingAdapter);

        binding.pageIndicator.setViewPager(binding.pager);
        onboardingAdapter.setOverlay(binding.rootLayout.getOverlay());

        // The receiver stays registered until finishWithResult or onDestroy removes it.
        registerSyncReceiver();

        initViews();

        // If the credentials carry both an activation code and a user id, verification starts at
        // once.
        if (!TextUtils.isEmpty(credentials.activationCode)
                && !TextUtils.isEmpty(credentials.activationUserId)) {
            activateWithCode(credentials.activationCode, credentials.activationUserId);
        }

        // openSignUp skips the choice prompt and goes straight to sign-up.
        if (loginConfiguration.openSignUp) {
            onChoice(true);
        }

        new Event.OnboardingIntro().track(System.currentTimeMillis());
    }

    @Override
    public void onDestroy() {
        binding.webLoginView.releaseWebView();
        unregisterSyncReceiver();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        logger.info(TAG, () -> "onStop");
        // Removing the timeout here means leaving or finishing the screen within 45 s logs
        // nothing.
        syncHandler.removeCallbacks(syncTimeoutRunnable);
        super.onStop();
    }

    /**
     * Sends finishIntent with the fromEmailVerification value stored by onLoginSucceeded, then
     * removes the receiver and finishes. A cancelled intent is logged and the activity still
     * finishes.
     */
    public void finishWithResult() {
        if (finishIntent != null) {
            try {
                Intent intent = new Intent();
                intent.putExtra("LoginActivity.KEY_IS_FROM_EMAIL_VERIFICATION", fromEmailVerification);
                finishIntent.send(this, RESULT_OK, intent);
            } catch (PendingIntent.CanceledException e) {
                logger.logException(e, TAG);
            }
        }

        unregisterSyncReceiver();
        finish();
    }

    public final void registerSyncReceiver() {
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this)
                .registerReceiver(syncReceiver, new IntentFilter("LOGIN_ACTIVITY.SYNC_COMPLETED"));
    }

    public final void unregisterSyncReceiver() {
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(syncReceiver);
    }

    public static void sendSyncCompleted(Context context) {
        // Posts the local broadcast that syncReceiver listens for; LocalBroadcastManager delivers
        // it only inside this app's process.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("LOGIN_ACTIVITY.SYNC_COMPLETED"));
    }

    public BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finishWithResult();
        }
    };

    /**
     * Without an authentication provider this returns early and the browser flow is never offered.
     * With one, the provider is attached to this activity and the accounts it reports go to
     * onAccountAuthenticated.
     */
    public final void initGarnoTec() {
        authSession = AccountEnvironment.getInstance().getAuthProviderFactory().getAuthenticationProvider();
        if (null == authSession) {
            return;
        }
        authSession.attach(this);
        LoginActivityExtensionsKt.observeAuthChanges(this,
                authSession,
                (person, token) -> {
                    onAccountAuthenticated(person, token);
                    return null;
                }
        );
    }

    public static void loginWithCredentials(LoginActivity activity, String userId, String token, String token2) {
        // userId, token and token2 are forwarded unchanged as onSocialCredentialsEntered's type,
        // token and secret.
        activity.onSocialCredentialsEntered(userId, token, token2);
    }

    @Override
    public void onSocialLoginToken(SocialLoginManager.SocialPlattform plattform, String token) {
        // Name, email and consent flags stored during onboarding are sent along with the token.
        OnboardingRepository onboardingRepository = OnboardingRepository.INSTANCE;
        String name = onboardingRepository.getFullName();
        String email = onboardingRepository.getEmail();
        boolean optIn = onboardingRepository.isOptIn();
        boolean newsletter = onboardingRepository.isNewsletterEnabled();

        // Only the GOOGLE platform is handled; tokens from any other platform are ignored.
        switch (plattform) {
            case GOOGLE:
                loginService.loginWithGoogle(credentials, token, name, email, optIn, newsletter, this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSocialLoginFailed(SocialLoginManager.SocialPlattform plattform, boolean wasCancelled) {
        // Cancel and failure are handled alike: the logo leaves upward and the sign view returns.
        setLogoAnimated(false, true);
        animateSignViewPosition(binding.signView, true);
    }

    /**
     * Routes the sign view's user actions into the activity's flows; the single instance is
     * created with the activity and set on the sign view in onCreate.
     */
    public class SignViewListener implements SignView.SignListener {

        @Override
        public void onSignClick(boolean toSignUp) {
            // The secondary button offers the other mode of the form.
            onChoice(!toSignUp);
        }

        @Override
        public void clearFields() {
            binding.signView.clearFields();
        }

        @Override
        public void onLogin(String username, String password, String socialToken) {
            loginWithCredentials(LoginActivity.this, username, password, socialToken);
        }

        @Override
        public void onSignUp(String name, String emailAddress, String password) {
            // Opens onboarding with request code 437 in EMAIL context; the sign-up request itself
            // is sent from onActivityResult once onboarding returns RESULT_OK.
            OnboardingRepository.INSTANCE.setRegistrationContext(RegistrationContext.EMAIL);
            Intent onBoardingIntent = new Intent(LoginActivity.this, OnboardingActivity.class);
            startActivityForResult(onBoardingIntent, 437);
        }

        @Override
        public void onProviderClick(String provider) {
            // provider must be non-null. "google" starts native sign-in and shows the logo; any
            // other id loads the embedded web login for that provider.
            if (provider.equals("google")) {
                OnboardingRepository.INSTANCE.setRegistrationContext(RegistrationContext.GOOGLE);
                socialLogin.startGoogleSignIn(LoginActivity.this);

                animateSignView(LoginActivity.this, binding.signView, false);
                setLogoVisible(LoginActivity.this, true, true);
            } else {
                animateSignView(LoginActivity.this, binding.signView, false);
                showWebLogin(provider);
            }
        }

        @Override
        public void onForgotPasswordClicked() {
            final YesNoDialog.YesNoDialogBuilder builder = YesNoDialog.builder();
            builder.setTitle(AppStrings.forgotPasswordTitle);
            builder.setCancelable(true);
            builder.setNegativeButtonText(AppStrings.dialogCancel);
            builder.setInputHint(AppStrings.emailHint);
            builder.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            // Text entered in the dialog is used as the email for requestPasswordReset.
            builder.setInputEditedListener(this::onForgotPasswordEntered);
            builder.setPositiveButtonText(AppStrings.resetPasswordButton);
            builder.show(getSupportFragmentManager(), "ForgotPasswordDialog");
        }

        @Override
        public void onSeeMoreChanged(boolean seeMore) {
            // When seeMore is true, the panel opens without types marked forLoginOnly.
            setLoginUiVisible(LoginActivity.this, true, seeMore);
        }

        public final void onForgotPasswordEntered(String data, Context context) {
            requestPasswordReset(LoginActivity.this, data);
        }

    }

    /**
     * Gives empty bodies for all four callbacks, so the listeners here override only start and
     * end. As an inner class, each instance is bound to a LoginActivity.
     */
    public class SimpleAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

}
