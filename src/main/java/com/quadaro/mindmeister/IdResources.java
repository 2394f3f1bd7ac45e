package com.quadaro.mindmeister;

/**
 * View ids of the map editor views.
 */
public final class IdResources {
    public static int nodeBorderView = R.id.nodeBorderView;
    public static int connectionTop = R.id.connectionTop;
    public static int connectionRight = R.id.connectionRight;
    public static int connectionBottom = R.id.connectionBottom;
    public static int connectionLeft = R.id.connectionLeft;
}
