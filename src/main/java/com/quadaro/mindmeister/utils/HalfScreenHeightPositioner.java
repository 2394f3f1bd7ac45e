package com.quadaro.mindmeister.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.quadaro.mindmeister.R;

/**
 * Positions an activity at the bottom of the screen, using the full width and a
 * fraction of the screen height taken from dimension resources.
 */
public class HalfScreenHeightPositioner implements IActivityPositioner {

    private Activity mActivity;
    private WindowManager mWindowMgr;
    private Window mWindow;
    private TypedValue mLandscapeHeight;
    private TypedValue mPortraitHeight;

    public HalfScreenHeightPositioner(Activity context) {
        mActivity = context;
        mWindow = mActivity.getWindow();
        mWindowMgr = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        // Let touches outside the window pass to the windows behind it and be reported
        mWindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        mWindow.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        mLandscapeHeight = new TypedValue();
        mPortraitHeight = new TypedValue();
        // The heights are read with TypedValue.getFloat() as fractions of the screen height
        mActivity.getResources().getValue(R.dimen.edit_node_abdialog_height_landscape, mLandscapeHeight, true);
        mActivity.getResources().getValue(R.dimen.edit_node_abdialog_height_portrait, mPortraitHeight, true);
    }

    /**
     * The arguments are ignored; the size depends only on the current orientation and display
     * size, and the window always sits at the bottom.
     */
    public void positionActivity(int top, int left) {
        mWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = mWindow.getAttributes();
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Height is the display height times the fraction, truncated; for example 1280 px ×
            // 0.5 gives 640 px.
            params.height = (int)((double) mWindowMgr.getDefaultDisplay().getHeight() * mLandscapeHeight.getFloat());
        } else {
            params.height = (int)((double) mWindowMgr.getDefaultDisplay().getHeight() * mPortraitHeight.getFloat());
        }
        // Full display width, so the window spans the screen edge to edge.
        params.width = mWindowMgr.getDefaultDisplay().getWidth();
        mWindow.setAttributes(params);
    }

    @Override
    public void positionActivityOnStart(Activity activity) {
        positionActivity(0,0);
    }

    @Override
    public void initOnKnownContentView(Activity activity) { /* Do nothing */ }

    @Override
    public void resizeWindowToDefaultHeight() { /* Do nothing */ }

    @Override
    public BroadcastReceiver getPositionChangeReceiver(IntentFilter filter) {
        // There is no position change receiver; callers must handle null.
        return null;
    }

    @Override
    public void positionActivityOnConfigChange(Activity activity, Configuration newConfig) {
        // Rotation changes both orientation and display height, so recompute. The current
        // resources configuration is used, not newConfig.
        positionActivity(0,0);
    }
}
