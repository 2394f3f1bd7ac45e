/*
 * Places a dialog-style activity's window beside an anchor point read from the launching intent's
 * extras, vertically centered on it, and shifts an arrow view along the window's side so it keeps
 * pointing at the anchor when the window runs past the screen. positionActivityOnStart reads the
 * point and a gravity value, then positionActivity sets the window's coordinates and size; the
 * arrow is placed after its first layout pass and directly on later calls. No anchor-change
 * receiver, content-view setup, resizing or config-change handling is done.
 */
package com.quadaro.mindmeister.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.quadaro.mindmeister.R;

/**
 * 
 * Positions an Activity which is used as Dialog beside an anchor point, vertically centered, with an arrow on the side facing it.
 *
 */
public class AnchoredQuickActionDialogPositioner implements IActivityPositioner{
	private int mWidth;
	private int mHeight;
	private Window mWindow;
	private Activity mActivity;
	private View mArrowLeft;
	private View mArrowRight;
	private int mArrowWidth = -1;
	private int mArrowPadding;
	/**
	 * Defaults to RIGHT, which puts the window to the right of the anchor with the left arrow
	 * showing; each bundle read overwrites it.
	 */
	private int mGravity = Gravity.RIGHT;

	/**
	 * The constructor
	 * @param activity the target activity to be positioned
	 */
    public AnchoredQuickActionDialogPositioner(Activity activity) {
    	mActivity = activity;
        mWindow = mActivity.getWindow();
        mWindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        mWindow.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH); 
        
        Resources res = mActivity.getResources();
        mWidth =  (int)res.getDimension(R.dimen.ab_dialog_width);
        mHeight =  (int)res.getDimension(R.dimen.ab_dialog_height);
        
        mArrowPadding = Utils.pixelToDpi(30);
    }
  
	@Override
	public BroadcastReceiver getPositionChangeReceiver(IntentFilter target) {
		// Returning null means anchor-change broadcasts are not handled, and no action is added to
		// the filter.
		return null;
	}
	
	/**
	 * Set the position, where the activity should be located
	 * @param top the y coordinate of the anchor point
	 * @param left the x coordinate of the anchor point
	 */
	public void positionActivity(final int top, final int left) {
		mWindow.setGravity(Gravity.TOP|Gravity.LEFT);
		WindowManager.LayoutParams params = mWindow.getAttributes();
		// Example with left=400 and mWidth=300: RIGHT puts the window's left edge at 400; any
		// other gravity puts it at 100, so its right edge meets the anchor.
		if(mGravity == Gravity.RIGHT) {
			params.x = left;
		} else {
			params.x = left-mWidth;
		}
		// Centers the window on the anchor: top=500 and mHeight=200 give y=400.
		params.y = top-(mHeight/2);
		params.width = mWidth;
		params.height = mHeight;
		
		// The arrow views are looked up only once, so the content view holding arrow_left and
		// arrow_right must be set before the first call.
		if((mArrowLeft == null)) {
			mArrowLeft = mActivity.findViewById(R.id.arrow_left);
			mArrowRight = mActivity.findViewById(R.id.arrow_right);
			mArrowLeft.setVisibility(View.VISIBLE);
			
			// The arrow's width is unknown until it is laid out; the listener removes itself after
			// one pass, records the width as a flag for later calls and places the arrow using the
			// same y as params.y.
			if(mArrowWidth == -1) {
				ViewTreeObserver obs = mArrowLeft.getViewTreeObserver();
				obs.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						mArrowLeft.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						mArrowWidth = mArrowLeft.getWidth();
						positionDialogArrow(top-(mHeight/2));
					}
				});
			}
		}
		
		if(mArrowWidth>0) {		
			positionDialogArrow(params.y);
		}
		mWindow.setAttributes(params);
	}
	
	private void positionDialogArrow(int dialogPosY) {
		View arrow;
		// LEFT means the window sits left of the anchor, so the right-side arrow is shown; any
		// other value shows the left arrow.
		if(mGravity == Gravity.LEFT) {
			arrow = mArrowRight;
			mArrowRight.setVisibility(View.VISIBLE);
			mArrowLeft.setVisibility(View.GONE);
		} else {
			arrow = mArrowLeft;
			mArrowRight.setVisibility(View.GONE);
			mArrowLeft.setVisibility(View.VISIBLE);
		}
		int screenHeight = Utils.getScreenHeight();
		int arrowHeight = mArrowLeft.getMeasuredHeight();
		int arrowOffsetY = mHeight/2 - (arrowHeight/2);
		// The arrow starts centered on the window's side; if the window runs past the bottom or
		// top edge, the offset moves by the overflow and is clamped to at least mArrowPadding (and
		// at most mHeight-mArrowPadding for the bottom case). Example: mHeight=200, arrow height
		// 20, dialogPosY=700, screen 800 gives 90+100=190 before clamping.
		if((mHeight+dialogPosY) > screenHeight) {
			arrowOffsetY = (arrowOffsetY + (mHeight+dialogPosY) - screenHeight);
			
			if(arrowOffsetY > (mHeight-mArrowPadding)) {
				arrowOffsetY = mHeight-mArrowPadding;
			}
			if( arrowOffsetY < mArrowPadding) {
				arrowOffsetY = mArrowPadding;
			}
		} else {
			if(dialogPosY < 0) {
				arrowOffsetY += dialogPosY;
				if(arrowOffsetY < mArrowPadding) {
					arrowOffsetY = mArrowPadding;
				}
				if( arrowOffsetY < mArrowPadding) {
					arrowOffsetY = mArrowPadding;
				}
			}
		}
		
        // Only the top margin of the arrow's existing RelativeLayout params changes.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) arrow.getLayoutParams();
        layoutParams.setMargins(0, arrowOffsetY, 0, 0);
        arrow.setLayoutParams(layoutParams);
	}

	/**
	 * Process the dispatch with extracting the coordinates from the extras bundle
	 * @param activity
	 */
	@Override
	public void positionActivityOnStart(Activity activity) {
		Bundle extras = activity.getIntent().getExtras();
		extractCoordinatesAndPositionActivity(extras);
	}
	
	private void extractCoordinatesAndPositionActivity(Bundle bundle) {
		Point point = (Point)bundle.getParcelable("COORDINATES_POSITIONABLE_ACTIVITY");
		// Gravity is read before the point check, so it updates even when the bundle has no
		// coordinates.
		mGravity = bundle.getInt("GRAVITY_POSITIONABLE_ACTIVITY", Gravity.RIGHT);
		if (point != null) {
			positionActivity(point.y, point.x);
		}
	}

	@Override
	public void initOnKnownContentView(Activity a) {
		//no implementation for this activity positioner
	}

	@Override
	public void resizeWindowToDefaultHeight() {
		//no implementation for this activity positioner
	}

	@Override
	public void positionActivityOnConfigChange(Activity activity,
			Configuration newConfig) {
		//no implementation for this activity positioner
	}

}
