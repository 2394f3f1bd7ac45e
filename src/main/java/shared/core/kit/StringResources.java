package shared.core.kit;

import com.quadaro.meisterkit.R;

/**
 * String resource ids of the shared dialogs.
 */
public final class StringResources {
    public static int action_cancel = R.string.action_cancel;
}
