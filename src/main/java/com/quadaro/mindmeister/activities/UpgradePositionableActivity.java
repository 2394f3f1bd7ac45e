/*
 * Hosts UpgradeFragment in a window that has the dim-behind flag set with a dim amount of zero. On
 * tablets, as reported by Utils.isActionBarTablet, it supplies a PositionableActivityDelegate and
 * closes on any configuration change. The fragment reports closing through onUpgradeClosed, which
 * finishes the activity.
 */
package com.quadaro.mindmeister.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.fragments.UpgradeCallbacks;
import com.quadaro.mindmeister.fragments.UpgradeFragment;
import com.quadaro.mindmeister.utils.ActivityDelegate;
import com.quadaro.mindmeister.utils.Utils;
import com.quadaro.mindmeister.utils.PositionableActivityDelegate;

public class UpgradePositionableActivity extends BaseActivity2 implements UpgradeCallbacks {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_positionable);
        configureWindow();

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, so adding it again would create a duplicate.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.container, new UpgradeFragment())
                    .commit();
        }
    }


    @Override
    public ActivityDelegate getActivityDelegate() {
        // A new delegate is created on each call on tablets. On other devices null is returned.
        return Utils.isActionBarTablet() ? new PositionableActivityDelegate(this) : null;
    }

    @Override
    protected void configureWindow() {
        WindowManager.LayoutParams windowLayoutParams = getWindow().getAttributes();
        // With a dim amount of 0, FLAG_DIM_BEHIND is set but nothing behind the window is
        // darkened. The changed attributes take effect only once they are passed back through
        // setAttributes.
        windowLayoutParams.dimAmount = 0f;

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(windowLayoutParams);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Close Upgrade dialog on tablets when the configuration changes
        if(Utils.isActionBarTablet()) {
            finish();
        }
    }

    // UpgradeCallbacks

    @Override
    public void onUpgradeClosed() {
        finish();
    }
}
