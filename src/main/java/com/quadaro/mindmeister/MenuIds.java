/*
 * Four mutable static ints: two fixed literals and two values read from R.integer.
 */
package com.quadaro.mindmeister;

public final class MenuIds {
    // 'Lower a' lowercase
    public static int menuLowerA = 2131427369;
    // 'Lower b' lowercase
    public static int menuLowerB = 2131427370;
    public static int fadeDuration = R.integer.fadeDuration;
    public static int map_grid_span_count = R.integer.map_grid_span_count;
}
