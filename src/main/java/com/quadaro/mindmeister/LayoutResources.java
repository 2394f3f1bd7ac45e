package com.quadaro.mindmeister;

/**
 * Layout resource ids of the map editor views.
 */
public final class LayoutResources {
    public static int floatingMenuView = R.layout.view_floating_menu;
    public static int connectionModeView = R.layout.connection_mode_view;
}
