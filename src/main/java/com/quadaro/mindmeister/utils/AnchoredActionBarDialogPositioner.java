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
 * Positions an Activity which is used as Dialog horizontally centered below an anchor point, with an arrow pointing up to it.
 *
 */
public class AnchoredActionBarDialogPositioner implements IActivityPositioner{
	private int mWidth;
	private int mHeight;
	private Window mWindow;
	private Activity mActivity;
	private View mArrowUp;
	private int mArrowWidth = -1;
	private int mArrowPadding;
	private BroadcastReceiver mPositionChangeReceiver;
	private WindowManager mWindowMgr;
	private LinearLayout mRootLayout;
	private int lastVisibleFrameHeight;
	private int lastVisibleScreenHeight;
	private Integer statusBarHeight = null;

	private boolean isInPresentationMode;

	/**
	 * The constructor
	 * @param activity the target activity to be positioned
	 * @param isPresentationMode hides the arrow if true
	 */
    public AnchoredActionBarDialogPositioner(Activity activity, boolean isPresentationMode) {
    	mActivity = activity;
        mWindow = mActivity.getWindow();
        mWindowMgr = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        
        mPositionChangeReceiver = new AnchorReceiver();
        // FLAG_NOT_TOUCH_MODAL lets touches outside this dialog window reach the windows behind
        // it. FLAG_WATCH_OUTSIDE_TOUCH still reports those touches to this window as
        // ACTION_OUTSIDE events.
        mWindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        mWindow.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH); 
        
        Resources res = mActivity.getResources();
        mWidth =  (int)res.getDimension(R.dimen.ab_dialog_width);
        mHeight =  (int)res.getDimension(R.dimen.ab_dialog_height);
        
        // Minimum distance kept between the arrow and the dialog's edges when the arrow is
        // shifted.
        mArrowPadding = Utils.pixelToDpi(30);

	    isInPresentationMode = isPresentationMode;
    }
  
    /**
     * Indicates, if a given hierarchical positionable activity should register an anchor view receiver and for which key is listened
     * @param target the intent filter to set
     * @return the broadcast receiver for setting the anchor view, or null, if is not a hierarchical positionable activity
     */
	@Override
	public BroadcastReceiver getPositionChangeReceiver(IntentFilter target) {
		// The receiver only reacts to broadcasts with this exact action string.
		target.addAction("ANCHOR_VIEW_CHANGE");
		return mPositionChangeReceiver;
	}
	
	/**
	 * Set the position, where the activity should be located
	 * @param top the y coordinate of the anchor point
	 * @param left the x coordinate of the anchor point
	 */
	public void positionActivity(final int top, final int left) {
		mWindow.setGravity(Gravity.TOP|Gravity.LEFT);
		WindowManager.LayoutParams params = mWindow.getAttributes();
		// Centers the dialog on the anchor, e.g. left 500 and mWidth 300 give x 350.
		params.x = left-(mWidth/2);
		params.y = top;
		// The arrow is looked up only once. Its width is unknown until the first layout pass, so a
		// one-shot listener places it then.
		if((mArrowUp == null)) {
			mArrowUp = mActivity.findViewById(R.id.arrow_up);
			if(isInPresentationMode) {
				mArrowUp.setVisibility(View.GONE);
			} else {
				mArrowUp.setVisibility(View.VISIBLE);
			}
			if(mArrowWidth == -1) {
				ViewTreeObserver obs = mArrowUp.getViewTreeObserver();
				obs.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// Removed first so the listener runs only once.
						mArrowUp.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						mArrowWidth = mArrowUp.getWidth();
						// Uses the x captured from the first call, which equals params.x at that
						// time.
						positionDialogArrow(left-mWidth/2);
					}
				});
			}
		}
		
		// Once the arrow width is known, later calls place the arrow immediately.
		if(mArrowWidth>0) {		
			positionDialogArrow(params.x);
		}
		mWindow.setAttributes(params);
	}
	
	/**
	 * The arrow is centered by default. Only overflow past the right screen edge moves it: the
	 * arrow shifts right by the overflow and is clamped to mArrowPadding from either edge. E.g.
	 * mWidth 300, arrow 20, screen 800, x 650: 140 + 150 = 290, capped at 260 if mArrowPadding is
	 * 40.
	 */
	private void positionDialogArrow(int dialogPosX) {
		int screenWidth = mWindowMgr.getDefaultDisplay().getWidth();
		int arrowWidth = mArrowUp.getMeasuredWidth();
		int arrowOffsetX = mWidth/2 - (arrowWidth/2);
		if((mWidth+dialogPosX) > screenWidth) {
			arrowOffsetX = (arrowOffsetX + (mWidth+dialogPosX) - screenWidth);
			if(arrowOffsetX > (mWidth-mArrowPadding)) {
				arrowOffsetX = mWidth-mArrowPadding;
			}
			if( arrowOffsetX < mArrowPadding) {
				arrowOffsetX = mArrowPadding;
			}
		}
		
        // New params replace any from the layout, so only the left margin is kept.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(arrowOffsetX, 0, 0, 0);
        mArrowUp.setLayoutParams(layoutParams);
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
		// Extras must not be null. A missing point leaves the window where it is.
		Point point = (Point)bundle.getParcelable("COORDINATES_POSITIONABLE_ACTIVITY");
		if (point != null) {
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
		// Removes 99% of the difference, e.g. 400 becomes 396. Assumes the height is a pixel
		// value, not MATCH_PARENT or WRAP_CONTENT.
		params.height -= (int) (heightDifference * 0.99);
		mRootLayout.setLayoutParams(params);
		mRootLayout.invalidate();
	}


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
		// Never grows past mHeight, e.g. mHeight 500, root 420, difference 100 gives 500.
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
	      // The top of the visible display frame is taken as the status bar height.
	      return rectgle.top;
	} 

	@Override
	public void initOnKnownContentView(Activity a) {
        // Must run after setContentView, and the view must be a LinearLayout.
        mRootLayout = (LinearLayout) a.findViewById(R.id.quickActionBackground);
        final WindowManager mwindowMgr = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);

        mRootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        	int heightDifference;
        	@Override
        	public void onGlobalLayout() {
        		// Measured on the first layout pass and cached after that.
        		if (statusBarHeight == null) {
        			statusBarHeight = getStatusBarHeight();
        		}
        		
        		int screenHeight = mwindowMgr.getDefaultDisplay().getHeight();
        		Rect r = new Rect(); 
        		mRootLayout.getWindowVisibleDisplayFrame(r);
        		// Both last* values start at 0, so this branch cannot fire first. On the first
        		// layout the "grown" branch runs and records the baseline.
        		if(lastVisibleFrameHeight-statusBarHeight > r.height()) {						//keyboard is visible
                     // E.g. screen 1280, frame 700, status bar 50 give 530.
                     heightDifference = (screenHeight-r.height())-statusBarHeight;
                     if (heightDifference > 0) {
                    	 adjustWindowHeightOnKeyboardChange(heightDifference);
                     }
                     // Recorded so the next layout pass compares against the current state.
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
