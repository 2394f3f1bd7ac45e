/*
 * Dialog-style activity whose window placement is handled by an IActivityPositioner that the
 * subclass supplies. The positioner is created lazily. It is then told when the content view is
 * set, on start, and on configuration changes. While the activity is resumed, the positioner may
 * also provide a broadcast receiver and fill the intent filter that receiver listens on. A touch
 * outside the window or the finish button closes the activity.
 */
package com.quadaro.mindmeister.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.quadaro.mindmeister.utils.IActivityPositioner;
import com.quadaro.mindmeister.utils.IActivityPositionerFactory;

public abstract class PositionableDialogActivity extends Activity implements IActivityPositionerFactory {

    /**
     * Fraction of darkening that dimBackground applies behind the window.
     */
    private final static float DIM_AMOUNT_BACKGROUND = 0.2f;
    protected IActivityPositioner mActivityPositioner;
    private BroadcastReceiver mPosChangeReceiver;

    public abstract IActivityPositioner createActivityPositioner();

    @Override
    public IActivityPositioner getActivityPositioner() {
        // createActivityPositioner runs again only while it keeps returning null; the first
        // non-null result is kept for later calls.
        if (mActivityPositioner == null) mActivityPositioner = createActivityPositioner();
        return mActivityPositioner;
    }

    /**
     * Start.
     *
     * @param savedInstanceState the saved instance state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cached here so later callbacks can use the field directly; before this runs, the
        // lifecycle hooks see null and skip positioning.
        mActivityPositioner = getActivityPositioner();
    }

    /**
     * Override to get a callback after the content view has been set.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        if (mActivityPositioner != null) {
            // Runs after super, so the positioner sees the inflated views.
            mActivityPositioner.initOnKnownContentView(this);
        }
    }

    /**
     * Override to get a callback in case of a configuration change
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        if (mActivityPositioner != null) {
            // The positioner repositions the window before the framework handles the new
            // configuration.
            mActivityPositioner.positionActivityOnConfigChange(this, newConfig);
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * A touch outside the activity results in a finish
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // An outside touch finishes the activity and consumes the event; any other action goes to
        // the default handling.
        if (MotionEvent.ACTION_OUTSIDE == action) {
            finish();
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    protected void dimBackground() {
        // Changes to this attributes object take effect only once they are written back with
        // setAttributes.
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.dimAmount = DIM_AMOUNT_BACKGROUND;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(wlp);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mActivityPositioner != null) mActivityPositioner.positionActivityOnStart(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mActivityPositioner != null) {
            //register to receive position changes
            final IntentFilter f = new IntentFilter();
            mPosChangeReceiver = mActivityPositioner.getPositionChangeReceiver(f);
            // Registering only when a receiver comes back lets positioners that need no position
            // updates return null.
            if (mPosChangeReceiver != null) registerReceiver(mPosChangeReceiver, f);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the receiver that onResume registered.
        if (mPosChangeReceiver != null) {
            unregisterReceiver(mPosChangeReceiver);
        }
    }

    /**
     * onClick for clickable buttons in layout.
     *
     * @param v The button that was clicked.
     */
    public void onFinishClicked(View v) {
        finish();
    }

}
