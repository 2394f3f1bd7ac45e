/*
 * Holds resource ids as static int fields that any code may reassign: fourteen literal numbers
 * first, then ids read from the generated R class. Most of the R-based fields are R.drawable ids,
 * but nodeIcon, sheetSize, iconItemSize, iconItemSpacing and mapThemePickerDrawable come from
 * R.dimen, so they must be resolved as dimensions, not drawables.
 */
package com.quadaro.mindmeister;

/**
 * Resource ids.
 */
public final class DrawableIds {
    /**
     * These literal ids stay fixed when the R class is regenerated, whereas the fields from
     * owner_fab_icon on read their values from R and so follow it.
     */
    static public int drawableFirst = 2131165271;
    static public int drawableSecond = 2131165272;
    static public int drawableThird = 2131165301;
    static public int drawableFourth = 2131165359;
    static public int drawableFifth = 2131165361;
    static public int drawableSixth = 2131165362;
    static public int drawableSeventh = 2131165377;
    static public int drawableEighth = 2131165378;
    static public int drawableNinth = 2131165771;
    static public int drawableTenth = 2131165774;
    static public int drawableEleventh = 2131166011;
    static public int drawableTwelfth = 2131166012;
    static public int drawableThirteenth = 2131166013;
    static public int drawableFourteenth = 2131166014;
    public static int owner_fab_icon = R.drawable.owner_fab_icon;
    public static int fab_icon = R.drawable.fab_icon;
    public static int ic_export_rtf = R.drawable.ic_export_rtf;
    public static int ic_export_mindmeister = R.drawable.ic_export_mindmeister;
    public static int ic_export_pdf = R.drawable.ic_export_pdf;
    public static int ic_export_image = R.drawable.ic_export_image;
    public static int ic_export_presentation = R.drawable.ic_export_presentation;
    public static int ic_export_word = R.drawable.ic_export_word;
    public static int ic_export_powerpoint = R.drawable.ic_export_powerpoint;
    /**
     * Upper-case names, yet these are plain non-final statics read from R.drawable like their
     * neighbors.
     */
    public static int MAP_2_NODE_CONTROLS_MORE_UNDO = R.drawable.map_2_node_controls_more_undo;
    public static int MAP_2_NODE_CONTROLS_MORE_REDO = R.drawable.map_2_node_controls_more_redo;
    public static int connectionArrow = R.drawable.connection_arrow;
    public static int connectionSimpleArrow = R.drawable.connection_simple_arrow;
    public static int connectionOutlineDot = R.drawable.connection_outline_dot;
    public static int connectionSolidDot = R.drawable.connection_solid_dot;
    public static int connectionOutlineDiamond = R.drawable.connection_outline_diamond;
    public static int connectionSolidDiamond = R.drawable.connection_solid_diamond;
    public static int connectionOutlineArrow = R.drawable.connection_outline_arrow;
    public static int connectionSolidArrow = R.drawable.connection_solid_arrow;
    public static int connectionCurvePoint = R.drawable.connection_curve_point;
    /**
     * An R.dimen id; DimenIds.nodeIcon has the same name but holds R.color.nodeIcon, so the two
     * fields are not interchangeable.
     */
    public static int nodeIcon = R.dimen.nodeIcon;
    public static int sheetSize = R.dimen.sheetSize;
    public static int iconItemSize = R.dimen.iconItemSize;
    public static int iconItemSpacing = R.dimen.iconItemSpacing;
    public static int imagePositionLeft = R.drawable.image_position_left;
    public static int imagePositionRight = R.drawable.image_position_right;
    public static int imagePositionBottom = R.drawable.image_position_bottom;
    public static int imagePositionTop = R.drawable.image_position_top;
    public static int imagePositionNone = R.drawable.image_position_none;
    /**
     * Named like a drawable but read from R.dimen, so it holds a dimension id.
     */
    public static int mapThemePickerDrawable = R.dimen.mapThemePickerDrawable;
    public static int folderIcon = R.drawable.folder_icon;
    public static int recentMapsEmptyImage = R.drawable.recent_maps_empty_image;
    public static int favouriteMapsEmptyImage = R.drawable.favourite_maps_empty_image;
    public static int allMapsEmptyImage = R.drawable.all_maps_empty_image;
    public static int searchEmptyImage = R.drawable.search_empty_image;
    public static int teamMapsEmptyImage = R.drawable.team_maps_empty_image;
    /**
     * From here to the end the fields are R.drawable ids again.
     */
    public static int smart_color = R.drawable.smart_color;
    public static int transparent = R.drawable.transparent;
    public static int hex_color_with_border = R.drawable.hex_color_with_border;
}
