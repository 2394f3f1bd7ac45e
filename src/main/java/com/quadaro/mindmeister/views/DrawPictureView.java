/*
 * Freehand drawing view: touch events build a Path that is shown live over an off-screen bitmap,
 * and each finished stroke is drawn into that bitmap so it stays. onSizeChanged must run before
 * onDraw or a finished stroke, since it creates the bitmap and the canvas that writes to it. Each
 * resize replaces them with a blank bitmap, so earlier strokes are lost. Colour, brush size and
 * brush style all configure the one shared strokePaint, and the style's dash pattern depends on
 * the size.
 */
package com.quadaro.mindmeister.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.quadaro.mindmeister.R;

public class DrawPictureView extends View {
	private int actualColor = 0;
	/**
	 * Writes into bitmap; distinct from the canvas passed to onDraw, which draws to the screen.
	 */
	private Canvas canvas;
	private Path path;
	private Paint bitmapPaint;
	private Paint strokePaint;
	private Bitmap bitmap;
	/**
	 * 0 solid, 1 dashed, 2 dotted; other values are stored but draw solid.
	 */
	private int brushStyle;
	/**
	 * Index 0 to 2 chosen by setBrushSize, not a pixel width.
	 */
	private int brushSize;

	public DrawPictureView(Context context, AttributeSet att) {
		super(context, att);
		path = new Path();
		strokePaint = new Paint();
		bitmapPaint = new Paint(Paint.DITHER_FLAG);
		init();
	}

	private void init() {
		setDrawingCacheEnabled(true);

		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		setColor(Color.BLACK);
		// Style is set first while brushSize still holds its default 0; setBrushSize then
		// reapplies the stored style, so the pair ends as small solid.
		setBrushStyle(0);
		setBrushSize(0);
	}

	@Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// ARGB_8888 uses four bytes per pixel, so a 1080 by 1920 view holds about 8.3 MB.
		bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
	}

	@Override protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
		canvas.drawPath(path, strokePaint);
	}

	@Override public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		// DOWN starts a subpath, MOVE extends it, and UP commits it to the bitmap and clears the
		// path. CANCEL clears the path without committing it. Other actions return false, so those
		// events are not consumed.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			path.moveTo(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			path.lineTo(x, y);
			break;
		case MotionEvent.ACTION_UP:
			canvas.drawPath(path, strokePaint);
			path.reset();
			break;
		case MotionEvent.ACTION_CANCEL:
			path.reset();
			break;
		default:
			return false;
		}
		invalidate();
		return true;
	}

	public void setBrushSize(int brushSize) {
		int brush = 0;
		switch (brushSize) {
		case 0:
			this.brushSize = 0;
			brush = getResources().getInteger(R.integer.brush_small_size);
			break;
		case 1:
			this.brushSize = 1;
			brush = getResources().getInteger(R.integer.brush_medium_size);
			break;
		case 2:
			this.brushSize = 2;
			brush = getResources().getInteger(R.integer.brush_large_size);
			break;
		default:
			this.brushSize = 0;
			brush = getResources().getInteger(R.integer.brush_small_size);
		}
		// The resource value is in dp; a value of 4 on a density-2 screen gives an 8 px stroke.
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, brush, getResources().getDisplayMetrics());
		strokePaint.setStrokeWidth(px);
		// Dash lengths depend on brushSize, so the current style is rebuilt for the new size.
		setBrushStyle(brushStyle);
	}

	public void setColor(int color) {
		this.actualColor = color;
		strokePaint.setColor(actualColor);
	}

	public void setBrushStyle(int brushStyle) {
		this.brushStyle = brushStyle;
		switch (brushStyle) {
		case 0: // solid
			strokePaint.setStyle(Paint.Style.STROKE);
			strokePaint.setPathEffect(null);
			break;
		case 1: // dashed
			strokePaint.setStyle(Paint.Style.STROKE);
			// Dash intervals are raw pixels with no density scaling: for size 0 each 10 px dash is
			// followed by a 20 px gap.
			if (brushSize == 0)
				strokePaint.setPathEffect(new DashPathEffect(new float[] { 10, 20 }, 0));
			if (brushSize == 1)
				strokePaint.setPathEffect(new DashPathEffect(new float[] { 20, 40 }, 0));
			if (brushSize == 2)
				strokePaint.setPathEffect(new DashPathEffect(new float[] { 30, 50 }, 0));
			break;
		case 2: // dotted
			strokePaint.setStyle(Paint.Style.STROKE);
			if (brushSize == 0)
				strokePaint.setPathEffect(new DashPathEffect(new float[] { 1, 10 }, 0));
			if (brushSize == 1)
				strokePaint.setPathEffect(new DashPathEffect(new float[] { 2, 20 }, 0));
			if (brushSize == 2)
				strokePaint.setPathEffect(new DashPathEffect(new float[] { 4, 40 }, 0));
			break;
		default:
			strokePaint.setStyle(Paint.Style.STROKE);
			strokePaint.setPathEffect(null);
		}
	}

	public int getActualColor() {
		return actualColor;
	}
}
