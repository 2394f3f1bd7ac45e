package com.quadaro.mindmeister;

/**
 * Attribute sets and indexes that the map editor views read.
 */
public final class ViewAttributeIds {
    public static int[] borderOverlayStyleable = R.styleable.BorderOverlayView;
    public static int borderFillColor = R.styleable.BorderOverlayView_borderFillColor;
    public static int borderStrokeColor = R.styleable.BorderOverlayView_borderStrokeColor;
    public static int borderStrokeWidth = R.styleable.BorderOverlayView_borderStrokeWidth;
    public static int borderCornerRadius = R.styleable.BorderOverlayView_borderCornerRadius;
    public static int[] shadowBackgroundStyleable = R.styleable.ShadowBackgroundView;
    public static int shadowFillColor = R.styleable.ShadowBackgroundView_shadowFillColor;
    public static int shadowStrokeColor = R.styleable.ShadowBackgroundView_shadowStrokeColor;
    public static int shadowDefaultCornerRadius = R.styleable.ShadowBackgroundView_shadowDefaultCornerRadius;
    public static int shadowBottomCornerRadius = R.styleable.ShadowBackgroundView_shadowBottomCornerRadius;
    public static int shadowTopCornerRadius = R.styleable.ShadowBackgroundView_shadowTopCornerRadius;
    public static int shadowRadius = R.styleable.ShadowBackgroundView_shadowRadius;
    public static int shadowDx = R.styleable.ShadowBackgroundView_shadowDx;
    public static int shadowDy = R.styleable.ShadowBackgroundView_shadowDy;
    public static int shadowColor = R.styleable.ShadowBackgroundView_shadowColor;
}
