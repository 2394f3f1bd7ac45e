package com.quadaro.mindmeister;

/**
 * String resource ids of the network commands.
 */
public final class StringResources {
    public static int MAP_SHARED = R.string.MAP_SHARED;
}
