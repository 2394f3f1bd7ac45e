// Stand-in for play-services-appindexing's indexing calls (com.google.android.gms.appindexing.AppIndexApi),
// which no registry here serves. Only what the app calls: start(client, action) and end(client, action).
// App indexing is a Google service: this keeps the actions that are running and sends nothing.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

public final class AppIndexApi {

    private final List<Action> runningActions = new ArrayList<>();

    AppIndexApi() {
    }

    public synchronized void start(GoogleApiClient client, Action action) {
        runningActions.add(action);
    }

    public synchronized void end(GoogleApiClient client, Action action) {
        runningActions.remove(action);
    }
}
