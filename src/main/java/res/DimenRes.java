package res;

/**
 * Dimension resource ids of the bottom bar and login screens.
 */
public final class DimenRes {
    public static int labelPadding = R.dimen.labelPadding;
    public static int labelSize = R.dimen.labelSize;
    public static int socialLoginItemPadding = R.dimen.socialLoginItemPadding;
    public static int socialLoginPanelHeight = R.dimen.socialLoginPanelHeight;
}
