/*
 * Maps the names the shared screens use for text to R.string resource ids, one public static int
 * per string, assigned once when the class loads. Each field name matches its resource name
 * exactly, so the upper-case fields such as SIGN_UP_TITLE refer to upper-case resource names. The
 * fields are not final, so storing a different id into one changes what every later reader gets,
 * while the R entries stay as they are.
 */
package app.theme;

import com.quadaro.mindmeister.R;

/**
 * String resource ids of the shared screens.
 */
public final class AppStrings {
    public static int emailVerificationText = R.string.emailVerificationText;
    public static int button_label_ok = R.string.button_label_ok;
    /**
     * relative_time_minute and relative_time_minutes are two separate string resources, not one
     * plural resource, and the hour fields follow the same pattern.
     */
    public static int relative_time_seconds = R.string.relative_time_seconds;
    public static int relative_time_minute = R.string.relative_time_minute;
    public static int relative_time_minutes = R.string.relative_time_minutes;
    public static int relative_time_hour = R.string.relative_time_hour;
    public static int relative_time_hours = R.string.relative_time_hours;
    public static int relative_time_today = R.string.relative_time_today;
    public static int relative_time_yesterday = R.string.relative_time_yesterday;
    public static int errorDialogButtonLabel = R.string.errorDialogButtonLabel;
    /**
     * The rating labels come in two pairs, primary and secondary, and each pair has a default
     * resource plus one other.
     */
    public static int ratingPrimaryGood = R.string.ratingPrimaryGood;
    public static int ratingPrimaryDefault = R.string.ratingPrimaryDefault;
    public static int ratingSecondaryBlock = R.string.ratingSecondaryBlock;
    public static int ratingSecondaryDefault = R.string.ratingSecondaryDefault;
    public static int ratingFeedbackHint = R.string.ratingFeedbackHint;
    public static int ratingTitle = R.string.ratingTitle;
    public static int emailActivationFailed = R.string.emailActivationFailed;
    public static int emailActivationSucceeded = R.string.emailActivationSucceeded;
    /**
     * ok, button_label_ok, dialogConfirm and errorDialogButtonLabel are four distinct string
     * resources, so changing the text of one leaves the others as they were.
     */
    public static int ok = R.string.ok;
    public static int logsUploadSuccess = R.string.logsUploadSuccess;
    public static int logsUploadFailure = R.string.logsUploadFailure;
    public static int SIGN_UP_TITLE = R.string.SIGN_UP_TITLE;
    public static int SIGN_IN_TITLE = R.string.SIGN_IN_TITLE;
    public static int SIGN_UP_BUTTON = R.string.SIGN_UP_BUTTON;
    public static int SIGN_IN_BUTTON = R.string.SIGN_IN_BUTTON;
    public static int SIGN_IN_PROMPT = R.string.SIGN_IN_PROMPT;
    public static int SIGN_UP_PROMPT = R.string.SIGN_UP_PROMPT;
    public static int PRIVACY_POLICY_LINK = R.string.PRIVACY_POLICY_LINK;
    public static int SIGN_UP_FOOTER = R.string.SIGN_UP_FOOTER;
    public static int SIGN_IN_FOOTER = R.string.SIGN_IN_FOOTER;
    /**
     * This is a string id, while AppColors holds a colour id under the same name.
     */
    public static int socialLoginTitle = R.string.socialLoginTitle;
    public static int authErrorTitle = R.string.authErrorTitle;
    public static int authErrorMessage = R.string.authErrorMessage;
    public static int dialogConfirm = R.string.dialogConfirm;
    public static int resetPasswordSuccess = R.string.resetPasswordSuccess;
    public static int twoFactorTitle = R.string.twoFactorTitle;
    public static int twoFactorMessage = R.string.twoFactorMessage;
    public static int twoFactorCodeHint = R.string.twoFactorCodeHint;
    public static int dialogCancel = R.string.dialogCancel;
    public static int forgotPasswordTitle = R.string.forgotPasswordTitle;
    public static int emailHint = R.string.emailHint;
    public static int resetPasswordButton = R.string.resetPasswordButton;
    /**
     * EMAIL_ERROR and emailError, like NAME_ERROR and nameError, are separate resources whose
     * names differ only in case, and each pair can carry different text.
     */
    public static int EMAIL_ERROR = R.string.EMAIL_ERROR;
    public static int NAME_ERROR = R.string.NAME_ERROR;
    public static int PASSWORD_ERROR = R.string.PASSWORD_ERROR;
    public static int defaultError = R.string.defaultError;
    public static int invalidCredentials = R.string.invalidCredentials;
    public static int invalidGrant = R.string.invalidGrant;
    public static int userInvalidNoDetails = R.string.userInvalidNoDetails;
    public static int invalidEmail = R.string.invalidEmail;
    public static int emailTaken = R.string.emailTaken;
    public static int passwordTooShort = R.string.passwordTooShort;
    public static int invalidName = R.string.invalidName;
    public static int invalidAuthCode = R.string.invalidAuthCode;
    public static int notActivatedEmailInvalid = R.string.notActivatedEmailInvalid;
    public static int linkDialogTitle = R.string.linkDialogTitle;
    public static int linkDialogCancel = R.string.linkDialogCancel;
    public static int iapErrorTitle = R.string.iapErrorTitle;
    public static int iapErrorMessage = R.string.iapErrorMessage;
    public static int noAppFoundError = R.string.noAppFoundError;
    /**
     * Holds the id of a string resource, not the address itself, so the text must be read from
     * resources before it is used.
     */
    public static int churn_survey_url = R.string.churn_survey_url;
    public static int genericError = R.string.genericError;
    public static int survey_header_format = R.string.survey_header_format;
    public static int survey_header_detail = R.string.survey_header_detail;
    public static int delete_account_button = R.string.delete_account_button;
    public static int continue_subscription = R.string.continue_subscription;
    /**
     * Here title is a string id; BindingVariables.title is a binding variable id, and the two
     * numbers are unrelated.
     */
    public static int title = R.string.title;
    public static int emailError = R.string.emailError;
    public static int nameError = R.string.nameError;
}
