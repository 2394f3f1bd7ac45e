/*
 * Inflates a layout into a focusable, wrap-content popup and positions it over a node of a
 * MapView, with an up or down arrow placed toward the node. show measures the content, asks the
 * map view for the popup's rectangle and gravity, and stores the offsets in mXOffset and mYOffset.
 * Only then does it call showArrow, which reads mXOffset to place the arrow horizontally.
 * Subclasses supply the layout and reuse mNode and mContext.
 */
package com.quadaro.mindmeister.dialogs;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.db.Node;
import com.quadaro.mindmeister.utils.Utils;
import com.quadaro.mindmeister.views.MapView;

public class QuickAction extends PopupWindow {
		
	private ImageView mArrowUp;
	private ImageView mArrowDown;

	/**
	 * Cached on the first show, so later shows reuse the first measured size even if the content
	 * has changed.
	 */
	private Integer mMeasuredWidth;
	private Integer mMeasuredHeight;
	
	private int mArrowPadding;
	private int mDefaultPadding;
	
	protected Context mContext;
	protected Node mNode;
	
	protected int mXOffset = 0;
	protected int mYOffset = 0;
	
	protected int mGravity = Gravity.CENTER; 
		
	public QuickAction(Context context, int layoutID, Node node) {
		super(((LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutID, null, false),
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				true);
		mContext = context;
		mNode = node;
		
		mDefaultPadding = Utils.pixelToDpi(5);
		mArrowPadding = Utils.pixelToDpi(15);

		mArrowUp = (ImageView) getContentView().findViewById(R.id.arrow_up);
		mArrowDown = (ImageView) getContentView().findViewById(R.id.arrow_down);
	}

	public void show(MapView mapView) {
		
		// This is required for this to get dismissed when touched outside.
		this.setBackgroundDrawable(new ColorDrawable());		
												
		// Measuring with unspecified specs gives the content's natural size, which the cache and
		// the arrow's measured width below depend on.
		getContentView().measure(0, 0);
			
		LinearLayout backgroundLayout = (LinearLayout) getContentView().findViewById(R.id.quickActionBackground);
				
		if (mMeasuredWidth == null) {
			mMeasuredWidth = getContentView().getMeasuredWidth();
		}
		
		if (mMeasuredHeight == null) {
			mMeasuredHeight = getContentView().getMeasuredHeight();
		}
			
		mArrowUp.setVisibility(View.VISIBLE);
		mArrowDown.setVisibility(View.GONE);
		
		Rect rectQuick = new Rect();
		
		// Fills rectQuick with the popup's area and returns a gravity that picks the arrow; TOP
		// selects the down arrow.
		mGravity = mapView.getRectOfQuickAction(mNode, mMeasuredWidth, mMeasuredHeight, rectQuick);
		
		backgroundLayout.setPadding(mDefaultPadding, 0, mDefaultPadding, 0);
			
		// we obtain the top-left coordinate of the map view
		int[] mViewTopLeftCoordinate = new int[2];
		mapView.getLocationInWindow(mViewTopLeftCoordinate);
		// Offsets are relative to the window centre because the popup is shown with
		// Gravity.CENTER, and half of the map view's window position is added to each.
		mXOffset = rectQuick.centerX()+mViewTopLeftCoordinate[0]/2;
		mYOffset = rectQuick.centerY()+mViewTopLeftCoordinate[1]/2;
		
		if (mGravity == Gravity.TOP) {
			showArrow(R.id.arrow_down, rectQuick);
		} else {
			showArrow(R.id.arrow_up, rectQuick);
		}
				
		super.showAtLocation(mapView, Gravity.CENTER, mXOffset , mYOffset);
	}

	protected void showArrow(int whichArrow, Rect rectQuick) {
		
		View showArrow = (whichArrow == R.id.arrow_up) ? mArrowUp : mArrowDown;
		
		if (whichArrow == R.id.arrow_up) {
			mArrowDown.setVisibility(View.GONE);
		} else {
			mArrowUp.setVisibility(View.GONE);
		}
	
		showArrow.setVisibility(View.VISIBLE);

		WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		int displayWidth = display.getWidth();
		
		// Start with the arrow at the middle of the popup, capped at half the display width.
		int offsetX;
		if (rectQuick.width() > displayWidth) {
			offsetX = displayWidth / 2;
		} else {
			offsetX = rectQuick.width() / 2;
		}
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		// If the popup's offset from centre plus its half-width passes half the display, the arrow
		// shifts by the overflow. Example: a display of 480, a width of 200 and an mXOffset of 180
		// give offsetX 100 and an overflow of 280 - 240 = 40, so offsetX becomes 140.
		if (Math.abs(mXOffset) + offsetX > displayWidth / 2)
		{
			int calc = (Math.abs(mXOffset) + offsetX) - (displayWidth / 2);
			if (mXOffset > 0)
			{
				// It is right, shift the arrow to the right
				offsetX += calc;
			}
			else
			{
				// It is left, shift the arrow to the left
				offsetX -= calc;
			}
		}
		
		int arrowWidth = showArrow.getMeasuredWidth();
		offsetX = offsetX - arrowWidth;
				
		// After the arrow width is subtracted, the arrow is clamped. Too far left pins it
		// mArrowPadding from the left edge, too far right pins it mArrowPadding from the right
		// edge, and otherwise offsetX becomes its left margin.
		if (offsetX < mArrowPadding)
		{
			lp.gravity = Gravity.LEFT;
			lp.setMargins(mArrowPadding, 0, 0, 0);
		}
		else
		{
			// We have to also check if the arrow can be more right
			if (offsetX + arrowWidth > rectQuick.width() - mArrowPadding || 
				offsetX + arrowWidth > displayWidth - mArrowPadding)
			{
				lp.gravity = Gravity.RIGHT;
				lp.setMargins(0, 0, mArrowPadding, 0);
			}
			else
			{
				lp.gravity = Gravity.LEFT;
				lp.setMargins(offsetX, 0, 0, 0);
			}
		}
			
		showArrow.setLayoutParams(lp);
	}
}
