package shared.core.kit;

import com.quadaro.meisterkit.R;

/**
 * View ids of the shared dialogs.
 */
public final class IdResources {
    public static int alertTitle = R.id.alertTitle;
}
