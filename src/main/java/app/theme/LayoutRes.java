/*
 * Maps names used by the shared screens to R.layout ids, set when the class loads. Many layouts
 * appear under two fields, one in camel case and one in upper case, and some field names differ
 * from the layout file they name. Each field is a separate non-final variable, so assigning a new
 * id to one alias leaves its twin at the original id.
 */
package app.theme;

import com.quadaro.mindmeister.R;

/**
 * Layout resource ids of the shared screens.
 */
public final class LayoutRes {
    /**
     * viewPackage and VIEW_PACKAGE, like viewTeamUpgradeNagger and VIEW_TEAM_UPGRADE_NAGGER, start
     * with the same layout id.
     */
    public static int viewPackage = R.layout.view_package;
    public static int viewTeamUpgradeNagger = R.layout.view_team_upgrade_nagger;
    public static int featureItem = R.layout.feature_illustration_item;
    /**
     * textInputForm is the same layout as DIALOG_ADD_LINK, and subscriptionTabs is the same as
     * FRAGMENT_FEATURES.
     */
    public static int textInputForm = R.layout.dialog_add_link;
    public static int webViewLayout = R.layout.view_web_login;
    public static int subscriptionTabs = R.layout.fragment_features;
    public static int ACTIVITY_EMAILVERIFICATION = R.layout.activity_emailverification;
    public static int ACTIVITY_LOGIN = R.layout.activity_login;
    /**
     * ACTIVITY_ONBOARDING, ACTIVITY_SUBSCRIBE and FRAGMENT_BOTTOM_SHEET_RATING name the layouts
     * onboarding, frame_base and rating, not files named after the field.
     */
    public static int ACTIVITY_ONBOARDING = R.layout.onboarding;
    public static int ACTIVITY_SUBSCRIBE = R.layout.frame_base;
    public static int DIALOG_ADD_LINK = R.layout.dialog_add_link;
    public static int FEATURE_ILLUSTRATION_ITEM = R.layout.feature_illustration_item;
    public static int FRAGMENT_BOTTOM_SHEET_CHURN_SURVEY = R.layout.fragment_bottom_sheet_churn_survey;
    public static int FRAGMENT_BOTTOM_SHEET_RATING = R.layout.rating;
    public static int FRAGMENT_DATA_COMPLETION = R.layout.fragment_data_completion;
    public static int FRAGMENT_FEATURES = R.layout.fragment_features;
    public static int FRAGMENT_PRIVACY_AGREEMENT = R.layout.fragment_privacy_agreement;
    public static int FRAGMENT_SUBSCRIBE_THANK_YOU = R.layout.fragment_subscribe_thank_you;
    public static int FRAGMENT_SUBSCRIPTION = R.layout.fragment_subscription;
    public static int FRAGMENT_TIMELINE_SUBSCRIPTION = R.layout.fragment_timeline_subscription;
    public static int VIEW_PACKAGE = R.layout.view_package;
    public static int VIEW_SIGN = R.layout.view_sign;
    public static int VIEW_TEAM_UPGRADE_NAGGER = R.layout.view_team_upgrade_nagger;
    public static int VIEW_WEB_FORWARD = R.layout.view_web_forward;
    public static int VIEW_WEB_LOGIN = R.layout.view_web_login;
    public static int emailVerification = R.layout.activity_emailverification;
    public static int defaultCustomView = R.layout.default_custom_view;
    public static int activityLogin = R.layout.activity_login;
    /**
     * survey_btw_action_buttons names the whole churn survey sheet layout, the same id as
     * FRAGMENT_BOTTOM_SHEET_CHURN_SURVEY.
     */
    public static int survey_btw_action_buttons = R.layout.fragment_bottom_sheet_churn_survey;
    public static int packageSubscribe = R.layout.fragment_timeline_subscription;
    public static int subscribe = R.layout.fragment_subscription;
    public static int subscriptionClose = R.layout.fragment_subscribe_thank_you;
    public static int onboardingFields = R.layout.fragment_data_completion;
}
