/*
 * Maps the colour names used by the shared screens to R.color resource ids, one public static int
 * each, set when the class loads. The fields are not final, so each holds whatever id was last
 * assigned to it.
 */
package app.theme;

import com.quadaro.mindmeister.R;

/**
 * Colour resource ids of the shared screens.
 */
public final class AppColors {
    public static int dialogButtonColor = R.color.dialogButtonColor;
    public static int formCellBackgroundColor = R.color.formCellBackgroundColor;
    public static int actionEnabled = R.color.actionEnabled;
    public static int actionDisabled = R.color.actionDisabled;
    public static int optionUnselected = R.color.optionUnselected;
    public static int background = R.color.background;
    public static int labelTextColor = R.color.labelTextColor;
    public static int indicatorColor = R.color.indicatorColor;
    /**
     * This is a colour id, while AppStrings holds a string id under this same name.
     */
    public static int socialLoginTitle = R.color.socialLoginTitle;
    public static int survey_item_background = R.color.survey_item_background;
    public static int survey_header_text = R.color.survey_header_text;
    public static int delete_button_background = R.color.delete_button_background;
    public static int delete_button_text = R.color.delete_button_text;
    public static int continue_subscription_text = R.color.continue_subscription_text;
}
