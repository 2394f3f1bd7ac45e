package com.quadaro.mindmeister;

/**
 * Colour resource ids of markup and smart colours.
 */
public final class AppColors {
    public static int smartColorPrimary = R.color.smartColorPrimary;
    public static int smartColorSecondary = R.color.smartColorSecondary;
    public static int link = R.color.link;
    public static int divider = R.color.divider;
    public static int codeText = R.color.codeText;
    public static int codeBackground = R.color.codeBackground;
}
