package com.quadaro.mindmeister;

/**
 * The build's constants, which Android's build generates for each app and build type. This build is the debug
 * build that runs on the development machine and under Robolectric.
 */
public final class BuildConfig {
    public static final String BUILD_TYPE = "debug";
    /** The manifest's android:versionCode (src/main/AndroidManifest.xml); change both together. */
    public static final int VERSION_CODE = 442;
}
