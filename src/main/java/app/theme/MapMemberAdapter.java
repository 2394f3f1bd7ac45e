package app.theme;

import com.quadaro.mindmeister.R;

/**
 * Theme attribute ids read by the shared dialogs.
 */
public final class MapMemberAdapter {
    public static int booleanAttr = R.attr.isMaterialTheme;
}
