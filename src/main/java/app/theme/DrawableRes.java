/*
 * Maps names used by the shared screens to R.drawable ids, set when the class loads. The field
 * names are camel or upper case, while the resource names use underscores.
 */
package app.theme;

import com.quadaro.mindmeister.R;

/**
 * Drawable resource ids of the shared screens.
 */
public final class DrawableRes {
    public static int toggleOn = R.drawable.toggle_on;
    public static int toggleOff = R.drawable.toggle_off;
    public static int cardSelected = R.drawable.card_selected;
    public static int cardUnselected = R.drawable.card_unselected;
    public static int labelBackground = R.drawable.label_background;
    public static int LOADING_ANIMATION = R.drawable.loading_animation;
    public static int socialLoginItemBackground = R.drawable.social_login_item_background;
    /**
     * ICON_NAME and nameIcon point at two different drawables, icon_name and name_icon, and
     * ICON_EMAIL and emailIcon differ in the same way.
     */
    public static int ICON_NAME = R.drawable.icon_name;
    public static int ICON_EMAIL = R.drawable.icon_email;
    public static int ICON_PASSWORD = R.drawable.icon_password;
    public static int nameIcon = R.drawable.name_icon;
    public static int emailIcon = R.drawable.email_icon;
}
