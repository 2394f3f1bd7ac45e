package app.theme;

import com.quadaro.mindmeister.R;

/**
 * Boolean resource ids of the shared screens.
 */
public final class BoolResources {
    public static int dialogStyle = R.bool.dialogStyle;
}
