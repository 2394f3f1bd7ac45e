/*
 * Holds resource ids as static int fields that any code may reassign: fifteen literal numbers,
 * then six ids read from the generated R class.
 */
package com.quadaro.mindmeister;

/**
 * Resource ids.
 */
public final class DimenIds {
    static public int dimenFirst = 2131099700;
    static public int dimenSecond = 2131099701;
    static public int dimenThird = 2131099747;
    static public int dimenFourth = 2131099791;
    static public int dimenFifth = 2131099801;
    static public int dimenSixth = 2131099802;
    static public int dimenSeventh = 2131099803;
    static public int dimenEighth = 2131099805;
    static public int dimenNinth = 2131099808;
    static public int dimenTenth = 2131099809;
    static public int dimenEleventh = 2131099814;
    static public int dimenTwelfth = 2131100512;
    static public int dimenThirteenth = 2131100522;
    static public int dimenFourteenth = 2131100541;
    static public int dimenFifteenth = 2131100548;
    /**
     * Despite the class name, this field and nodeIcon hold R.color ids and videoThumbnail an
     * R.drawable id, so each must go to the matching resource lookup; only the last three are
     * R.dimen ids.
     */
    public static int defaultConnection = R.color.defaultConnection;
    public static int nodeIcon = R.color.nodeIcon;
    public static int videoThumbnail = R.drawable.video_thumbnail;
    public static int itemSpacing = R.dimen.itemSpacing;
    public static int mapGridItemSpacing = R.dimen.mapGridItemSpacing;
    public static int loaderStrokeWidth = R.dimen.loaderStrokeWidth;
}
