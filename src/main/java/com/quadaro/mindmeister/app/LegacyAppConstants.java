package com.quadaro.mindmeister.app;

/**
 * Stores constant values used by the app
 */
@Deprecated
public final class LegacyAppConstants {

    /**
     * Not final, so any caller can change this shared limit.
     */
    public static int retryLimit = 3;
}
