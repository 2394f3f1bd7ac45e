/*
 * Four mutable static ints: one literal, one from R.xml, two from R.color.
 */
package com.quadaro.mindmeister;

public final class ColorIds {
    // 'Lower a' lowercase
    public static int colorLowerA = 2132148230;
    public static int bottomBarTabs = R.xml.bottom_bar_tabs;
    public static int outlineVariant = R.color.outlineVariant;
    public static int loaderColor = R.color.loaderColor;
}
