/*
 * Gathers the R.styleable attribute arrays of the bottom bar and its tabs into static fields of
 * one class, next to the index of each attribute.
 */
package res;

/**
 * Attribute sets and indexes that the bottom bar reads.
 */
public final class BottomBarStyleable {
    /**
     * This array is what obtainStyledAttributes takes; the five int fields after it are positions
     * in the TypedArray it returns.
     */
    public static int[] MeisterBottomBar = R.styleable.MeisterBottomBar;
    public static int tabsResource = R.styleable.MeisterBottomBar_tabsResource;
    public static int showLabels = R.styleable.MeisterBottomBar_showLabels;
    public static int customView = R.styleable.MeisterBottomBar_customView;
    public static int labelPosition = R.styleable.MeisterBottomBar_labelPosition;
    public static int labelText = R.styleable.MeisterBottomBar_labelText;
    /**
     * The four tab fields after this one index the TypedArray that this array yields.
     */
    public static int[] Tab = R.styleable.Tab;
    public static int tabId = R.styleable.Tab_tabId;
    public static int tabTitle = R.styleable.Tab_tabTitle;
    public static int tabColor = R.styleable.Tab_tabColor;
    public static int tabDrawable = R.styleable.Tab_tabDrawable;
}
