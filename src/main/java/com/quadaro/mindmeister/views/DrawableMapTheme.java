/*
 * Turns a MapTheme into drawing state: a line Paint, a connection line style, a background colour
 * and an optional background bitmap drawable. applyTheme can be called again on the same instance
 * and changes linePaint in place, so callers that hold that Paint see the update.
 */
package com.quadaro.mindmeister.views;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.BitmapDrawable;

import com.quadaro.mindmeister.db.Image;
import com.quadaro.mindmeister.db.MapTheme;
import com.quadaro.mindmeister.utils.BitmapException;
import com.quadaro.mindmeister.utils.ImageCache;
import com.quadaro.mindmeister.utils.Logger;

public class DrawableMapTheme {
	public enum NodeConnectionLineStyle {
		STRAIGHT, CURVED
	}

	private Paint linePaint;
	private NodeConnectionLineStyle lineStyle;
	private int backgroundColor;
	private BitmapDrawable backgroundDrawable;

	public DrawableMapTheme(MapTheme mapTheme, Point mapDimensions) {
		this.linePaint = new Paint();
		this.backgroundColor = Color.WHITE;
		this.backgroundDrawable = null;
		applyTheme(mapTheme, mapDimensions);
	}

	public void applyTheme(MapTheme mapTheme, Point mapDimensions) {
		linePaint.setAntiAlias(true);
		linePaint.setDither(false);
		linePaint.setStyle(Style.STROKE);
		linePaint.setColor(mapTheme.getLineColor());
		linePaint.setStrokeWidth(2);

		// Every value other than 0 means CURVED.
		if (mapTheme.getLineStyle() == 0)
			this.lineStyle = NodeConnectionLineStyle.STRAIGHT;
		else
			this.lineStyle = NodeConnectionLineStyle.CURVED;

		this.backgroundColor = mapTheme.getBackgroundColor();

		// map background
		if (mapTheme.getBackgroundImage() != null) {
			try {

				Bitmap bitmap = ImageCache.getInstance().getBitmapWithImage(mapTheme.getBackgroundImage());
				// When the image comes back null or loading throws, the exception is only logged
				// and backgroundDrawable keeps its previous value.
				if (bitmap != null) {
					this.backgroundDrawable = new BitmapDrawable(bitmap);
					if (mapTheme.getBackgroundRepeat() == 1) {
						this.backgroundDrawable.setTileModeXY(TileMode.REPEAT, TileMode.REPEAT);
						// Tiled images fill a square of the larger map side: an 800 by 600 map
						// gets bounds 0,0 to 800,800.
						this.backgroundDrawable.setBounds(0, 0, Math.max(mapDimensions.x, mapDimensions.y),
								Math.max(mapDimensions.x, mapDimensions.y));
					} else {
						// Untiled images are centred on the origin: a 200 by 100 bitmap gets
						// bounds -100,-50 to 100,50.
						this.backgroundDrawable.setBounds(-bitmap.getWidth() / 2, -bitmap.getHeight() / 2,
								bitmap.getWidth() / 2, bitmap.getHeight() / 2);
					}

				}
			} catch (Exception e) {
				Logger.log(e);
			}
		} else {
			this.backgroundDrawable = null;
		}
	}

	/**
	 * Replaces the drawable without setting bounds or tiling; a BitmapException is swallowed and a
	 * null bitmap keeps the old drawable.
	 */
	public void loadBackgroundImage(Image image) {
		Bitmap bitmap = null;
		try {
			bitmap = ImageCache.getInstance().getBitmapWithImage(image);
		} catch (BitmapException e) {
		}
		if (bitmap != null)
			backgroundDrawable = new BitmapDrawable(bitmap);
	}

	public Paint getLinePaint() {
		return linePaint;
	}

	public NodeConnectionLineStyle getLineStyle() {
		return this.lineStyle;
	}

	public int getBackgroundColor() {
		return this.backgroundColor;
	}

	public BitmapDrawable getBackgroundDrawable() {
		return this.backgroundDrawable;
	}

}
