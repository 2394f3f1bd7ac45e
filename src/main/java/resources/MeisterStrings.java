/*
 * Gathers the string resource ids of the store screen from R into static int fields, so callers
 * reach them through this class; each field holds only the id, and the text is looked up from
 * resources when shown.
 */
package resources;

/**
 * String resource ids of the store screen.
 */
public final class MeisterStrings {
    public static int IAP_SAVE_FORMAT = R.string.IAP_SAVE_FORMAT;
    public static int IAP_TRIAL_PRO_TASK = R.string.IAP_TRIAL_PRO_TASK;
    public static int IAP_ACCOUNT_RENEW_SUBHEADING = R.string.IAP_ACCOUNT_RENEW_SUBHEADING;
    public static int IAP_STORE_HEADLINE = R.string.IAP_STORE_HEADLINE;
    /**
     * Monthly and yearly come in pairs: one id for the price, one for the call to action.
     */
    public static int IAP_PRICE_MONTHLY_FORMAT = R.string.IAP_PRICE_MONTHLY_FORMAT;
    public static int IAP_PRICE_YEARLY_FORMAT = R.string.IAP_PRICE_YEARLY_FORMAT;
    public static int IAP_CALL_TO_ACTION_MONTHLY_FORMAT = R.string.IAP_CALL_TO_ACTION_MONTHLY_FORMAT;
    public static int IAP_CALL_TO_ACTION_YEARLY_FORMAT = R.string.IAP_CALL_TO_ACTION_YEARLY_FORMAT;
}
