package theme;

import com.quadaro.meisterkit.R;

/**
 * Style resource ids of the file picker dialogs.
 */
public final class AppTheme {
    public static int linkDialog = R.style.ThemeOverlay_MindMeister_LinkDialog;
}
