package com.quadaro.mindmeister;

/**
 * Two consecutive non-final values, 2131427369 and 2131427370.
 */
public final class MenuIds {
    // 'Lower a' lowercase
    public static int menuLowerA = 2131427369;
    // 'Lower b' lowercase
    public static int menuLowerB = 2131427370;
}
