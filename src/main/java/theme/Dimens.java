package theme;

import com.quadaro.meisterkit.R;

/**
 * Dimension resource ids of the store screens.
 */
public final class Dimens {
    public static int pageMargin = R.dimen.pageMargin;
}
