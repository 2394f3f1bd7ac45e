package com.quadaro.mindmeister.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quadaro.mindmeister.utils.Logger;

import java.util.Observable;
import java.util.Observer;

/**
 * responsible for managing the broadcasts from inside the application and starting the synchronizer
 *
 */
public class ChangeEventReceiver extends BroadcastReceiver implements Observer {
    /**
     * The application context is captured from the first broadcast received; update() does nothing
     * until one has arrived.
     */
    private Context appContext;

    /**
     * constructor adding self as observer to SyncStatus class
     */
    public ChangeEventReceiver() {
        SyncStatus.getInstance().addObserver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.verbose("receiving event: " + intent.getAction());
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        // When offline the service is not started; monitoring starts instead, and update()
        // triggers both queues once a connection is reported.
        if ( !SyncStatus.getInstance().isConnected() ) {
            SyncStatus.getInstance().startConnectivityMonitoring();
            Logger.debug("offline");
        } else {
            startSyncService(context, intent);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // On a connected state both queues are triggered, because changes broadcast while offline
        // were not forwarded to the service.
        if (SyncStatus.getInstance().isConnected() && appContext != null) {
            Intent intent;

            // trigger the global queue and the map queue
            intent = new Intent("com.quadaro.mindmeister.GlobalChangeAdded");
            intent.setAction("com.quadaro.mindmeister.GlobalChangeAdded");
            startSyncService(appContext, intent);

            intent = new Intent("com.quadaro.mindmeister.MapChangeAdded");
            intent.setAction("com.quadaro.mindmeister.MapChangeAdded");
            startSyncService(appContext, intent);
        }
    }

    /**
     * starts sync service with given context and passes along the intent
     * @param context the context to use for startService
     * @param intent the intent to pass along
     */
    private void startSyncService(Context context, Intent intent) {
        Intent serviceIntent = new Intent(context, SyncManagerService.class);
        serviceIntent.putExtra("original_intent", intent);
        // The action is copied because SyncManagerService picks a queue by action; the original
        // intent travels along as an extra.
        serviceIntent.setAction(intent.getAction());
        context.startService(serviceIntent);
    }
}
