/*
 * Base activity that, while in the foreground, listens for app broadcasts and turns them into
 * short toasts. onResume builds two CallbackReceivers with this activity as the callback: one for
 * the error action, and one for the map-shared and idea-added actions. onPause unregisters and
 * drops both, so they exist only between those two calls. Errors go first to the subclass's
 * handleError and fall back to a toast only when it declines them.
 */
package com.quadaro.mindmeister.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.quadaro.mindmeister.utils.CallbackReceiver;
import com.quadaro.mindmeister.utils.MMLog;
import com.quadaro.mindmeister.utils.ReceiverCallback;

import java.util.Arrays;

/**
 * Base class for the application.
 */
public abstract class MindMeisterBaseActivity extends Activity implements ReceiverCallback {

    protected CallbackReceiver mErrorCallbackReceiver;
    protected CallbackReceiver mGeneralCallbackReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recreated on every resume; onPause releases it, so each pause-resume cycle pairs one
        // creation with one unregister.
        mErrorCallbackReceiver = new CallbackReceiver(this, this,
                Arrays.asList(new String[]{"com.quadaro.mindmeister.ERROR"}));
        mGeneralCallbackReceiver = new CallbackReceiver(this, this,
                Arrays.asList(new String[]{"com.quadaro.mindmeister.MapShared",
                        "com.quadaro.mindmeister.BlitzideaAdded"}));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null checks cover a pause that happens while no receivers exist.
        if (mErrorCallbackReceiver != null) {
            unregisterReceiver(mErrorCallbackReceiver);
            mErrorCallbackReceiver = null;
        }

        if (mGeneralCallbackReceiver != null) {
            unregisterReceiver(mGeneralCallbackReceiver);
            mGeneralCallbackReceiver = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (intent.getAction().equals("com.quadaro.mindmeister.ERROR")) {
                // A true return means the subclass consumed the error, and no toast is shown.
                if (!handleError(context, intent)) {
                    MMLog.command("Receiving an error!");
                    String title = intent.getExtras().getString("error_title");
                    String msge = intent.getExtras().getString("error_msge");
                    // The toast shows only the message, but both extras must be present for it to
                    // appear.
                    if (title != null && msge != null) {
                        displayToast(msge);
                    }
                }
            } else {
                String msge = intent.getExtras().getString("msg");
                if (msge != null) {
                    displayToast(msge);
                }
            }
        } catch (Exception e) {
            MMLog.error(e);
        }
    }

    protected void displayToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns true when the subclass has handled the error itself.
     */
    protected abstract boolean handleError(final Context context, Intent errorintent);
}
