package com.quadaro.mindmeister.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Configuration;

/**
 * Interface for an Activity positioner, a class that can position an activity
 * on the screen
 * 
 */
public interface IActivityPositioner {
    
    /**
     * Positions the activity when it starts.
     */
    void positionActivityOnStart(Activity activity);

    /**
     * Initializes the positioner once the activity's content view is known.
     */
    void initOnKnownContentView(Activity activity);
    
    /**
     * Resizes the window back to its default height.
     */
    void resizeWindowToDefaultHeight();

    /**
     * Gets a receiver for position change intents, or null if there is none.
     * @param filter The IntentFilter that the activity should use for registering and unregistering
     * the BroadcastReceiver returned from the call.
     */
    BroadcastReceiver getPositionChangeReceiver(IntentFilter filter);
    
    /**
     * Repositions an activity after a configuration change.
     */
    public void positionActivityOnConfigChange(Activity activity, Configuration newConfig);
}
