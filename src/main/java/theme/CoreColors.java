package theme;

import com.quadaro.meisterkit.R;

/**
 * Colour resource ids of the shared survey items.
 */
public final class CoreColors {
    public static int highlight = R.color.highlight;
    public static int surface = R.color.surface;
    public static int detailBackground = R.color.detailBackground;
}
