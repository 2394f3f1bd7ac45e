package com.quadaro.mindmeister.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.quadaro.mindmeister.R;

/**
 * 
 * Positions an Activity which is used as Dialog horizontally centered above an anchor point, with an arrow pointing down to it.
 *
 */
public class AnchoredBottomPositioner implements IActivityPositioner{
	/**
	 * The anchor coordinates are stored here until posActivity can use the status bar height.
	 */
	private int mTop;
	private int mLeft;
	private int mWidth;
	private int mHeight;
	private Window mWindow;
	private Activity mActivity;
	private View mArrowDown;
	private int mArrowWidth = -1;
	private int mArrowPadding;
	private BroadcastReceiver mPositionChangeReceiver;
	private WindowManager mWindowMgr;
	private LinearLayout mRootLayout;
	private int lastVisibleFrameHeight;
	private int lastVisibleScreenHeight;
	private Integer statusBarHeight = null;

	/**
	 * The constructor
	 * @param activity the target activity to be positioned
	 */
    public AnchoredBottomPositioner(Activity activity) {
    	mActivity = activity;
        mWindow = mActivity.getWindow();
        mWindowMgr = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        
        mPositionChangeReceiver = new AnchorReceiver();
        // Lets outside touches pass through to other windows while still being reported to this
        // one as ACTION_OUTSIDE.
        mWindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        mWindow.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH); 
        
        Resources res = mActivity.getResources();
        mWidth =  (int)res.getDimension(R.dimen.ab_dialog_width);
        mHeight =  (int)res.getDimension(R.dimen.ab_dialog_height);
        
        // Minimum gap between the arrow and the dialog's edges.
        mArrowPadding = Utils.pixelToDpi(30);
        
    }
  
	@Override
	public BroadcastReceiver getPositionChangeReceiver(IntentFilter target) {
		target.addAction("ANCHOR_VIEW_CHANGE");
		return mPositionChangeReceiver;
	}
	
	/**
	 * Stores the position, where the activity should be located; it is applied once the status bar height is known
	 * @param top the y coordinate of the anchor point
	 * @param left the x coordinate of the anchor point
	 */
	public void positionActivity(final int top, final int left) {
		// Stores the coordinates. Once the first layout pass has set the status bar height,
		// later broadcasts also move the window.
		mTop = top;
		mLeft = left;
		if (statusBarHeight != null) {
			posActivity(top, left);
		}
	}
	
	/**
	 * statusBarHeight must be set before this runs, because unboxing it otherwise throws.
	 */
	public void posActivity(final int top, final int left) {
		mWindow.setGravity(Gravity.TOP|Gravity.LEFT);
		WindowManager.LayoutParams params = mWindow.getAttributes();
		params.x = left-(mWidth/2);
		// Puts the dialog above the anchor, e.g. top 1000, mHeight 400, status bar 50 give 550.
		params.y = top-mHeight - statusBarHeight;
		// The arrow width is known only after layout, so a one-shot listener places the arrow
		// then.
		if((mArrowDown == null)) {
			mArrowDown = mActivity.findViewById(R.id.arrow_down);
			if(mArrowWidth == -1) {
				ViewTreeObserver obs = mArrowDown.getViewTreeObserver();
				obs.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						mArrowDown.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						mArrowWidth = mArrowDown.getWidth();
						positionDialogArrow(left-mWidth/2);
					}
				});
			}
		}

		if(mArrowWidth>0) {		
			positionDialogArrow(params.x);
		}
		mWindow.setAttributes(params);
	}
	
	/**
	 * Overflow past the right or left edge shifts the arrow, by the overflow amount, clamped to
	 * mArrowPadding from either edge.
	 */
	private void positionDialogArrow(int dialogPosX) {
		int screenWidth = mWindowMgr.getDefaultDisplay().getWidth();
		int arrowWidth = mArrowDown.getMeasuredWidth();
		int arrowOffsetX = mWidth/2 - (arrowWidth/2);
		if((mWidth+dialogPosX) > screenWidth) {
			arrowOffsetX = (arrowOffsetX + (mWidth+dialogPosX) - screenWidth);
			if(arrowOffsetX > (mWidth-mArrowPadding)) {
				arrowOffsetX = mWidth-mArrowPadding;
			}
			if( arrowOffsetX < mArrowPadding) {
				arrowOffsetX = mArrowPadding;
			}
		} else if(dialogPosX < 0) {
			arrowOffsetX = arrowOffsetX + dialogPosX;
			if( arrowOffsetX < mArrowPadding) {
				arrowOffsetX = mArrowPadding;
			}
		}
		
        // Replaces the layout's params, keeping only the left margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(arrowOffsetX, 0, 0, 0);
        mArrowDown.setLayoutParams(layoutParams);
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
		// Extras must not be null; without a point nothing is stored.
		Point point = (Point)bundle.getParcelable("COORDINATES_POSITIONABLE_ACTIVITY");
		if (point != null) {
			MMLog.temp("EXTRACT COORDINATES point - on config change "+point.y+", "+point.x);
			positionActivity(point.y, point.x);
		}
	}

	@Override
	public void positionActivityOnConfigChange(Activity activity, Configuration newConfig) {
		//do nothing
	}
	
	/**
	 * Shrinks the window by the given height difference
	 * @param heightDifference the height taken by the keyboard
	 */
	public void adjustWindowHeightOnKeyboardChange(int heightDifference) {
	
		ViewGroup.LayoutParams params = mRootLayout.getLayoutParams();
		// Removes 99% of the difference and assumes a pixel height.
		params.height -= (int) (heightDifference * 0.99);
		mRootLayout.setLayoutParams(params);
		mRootLayout.invalidate();
	}

	/* (non-Javadoc)
	 * @see com.quadaro.mindmeister.utils.IActivityPositioner#resizeWindowToDefaultHeight()
	 */
	@Override
	public void resizeWindowToDefaultHeight() {
		ViewGroup.LayoutParams params = mRootLayout.getLayoutParams();
		params.height = mHeight;
		mRootLayout.setLayoutParams(params);
		mRootLayout.invalidate();
	}
	
	/**
	 * Expands the Window by a certain height, at most to the default height
	 * @param intHeightDifference the height to add
	 */
	public void expandWindowTo(int intHeightDifference) {
		
		ViewGroup.LayoutParams params = mRootLayout.getLayoutParams();
		// Caps the new height at mHeight.
		if(mRootLayout.getRootView().getHeight() + intHeightDifference >  this.mHeight) {
			params.height = this.mHeight;
		} else {
			params.height += intHeightDifference;
		}
		mRootLayout.setLayoutParams(params);
		mRootLayout.invalidate();
	}
	
	private int getStatusBarHeight() { 
	      Rect rectgle= new Rect();
	      Window window= mActivity.getWindow();
	      window.getDecorView().getWindowVisibleDisplayFrame(rectgle);
	      return rectgle.top;
	} 

	@Override
	public void initOnKnownContentView(Activity a) {
        // Requires the content view to be set and a LinearLayout with this id.
        mRootLayout = (LinearLayout) a.findViewById(R.id.quickActionBackground);
        final WindowManager mwindowMgr = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);

        mRootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        	int heightDifference;
        	@Override
        	public void onGlobalLayout() {
        		// the window position depends on the status bar height, so it is applied on the first layout
        		if (statusBarHeight == null) {
        			statusBarHeight = getStatusBarHeight();
        			// This is the first call to posActivity.
        			posActivity(mTop, mLeft);
        		}
        		
        		int screenHeight = mwindowMgr.getDefaultDisplay().getHeight();
        		Rect r = new Rect(); 
        		mRootLayout.getWindowVisibleDisplayFrame(r);
        		// The last* values start at 0, so the first layout pass takes the "grown" branch
        		// and records the baseline.
        		if(lastVisibleFrameHeight-statusBarHeight > r.height()) {						//keyboard is visible
                     // E.g. screen 1280, frame 700, status bar 50 give 530.
                     heightDifference = (screenHeight-r.height())-statusBarHeight;
                     if (heightDifference > 0) {
                    	 adjustWindowHeightOnKeyboardChange(heightDifference);
                     }
                     lastVisibleScreenHeight = screenHeight;
                     lastVisibleFrameHeight = r.height();
        		} else if(screenHeight-statusBarHeight > lastVisibleScreenHeight) {				//visible frame has grown
        			int boxedHeight = mRootLayout.getRootView().getHeight();
                    if(r.height()-statusBarHeight > boxedHeight) {
                    	 expandWindowTo(r.height()-statusBarHeight - boxedHeight);
                    }
                    lastVisibleScreenHeight = screenHeight;
                    lastVisibleFrameHeight = r.height();
        		} else if(screenHeight-statusBarHeight ==  r.height()) {		//keyboard is closed
        			if(mHeight < r.height()) {
                        int boxedHeight = mRootLayout.getRootView().getHeight();
        				if (boxedHeight < mHeight) {
        					 resizeWindowToDefaultHeight();
        				}
        			}
        			lastVisibleScreenHeight = screenHeight;
            		lastVisibleFrameHeight = r.height();
        		}
        	}
        });
	}

    /**
     * Receiver for position changes of the anchor view
     */
    private class AnchorReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle extras = intent.getExtras();
			extractCoordinatesAndPositionActivity(extras);
		}
    }

}
