// Stand-in for play-services-appindexing's entry point (com.google.android.gms.appindexing.AppIndex), which
// no registry here serves. Only what the app uses: AppIndex.API, added to a GoogleApiClient, and
// AppIndex.AppIndexApi. API is a real play-services Api whose client connects at once on the device and
// talks to no service, so the GoogleApiClient that carries it connects and disconnects as usual.
package com.google.android.gms.appindexing;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Set;

public final class AppIndex {

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("AppIndex.API",
            new Api.AbstractClientBuilder<LocalClient, Api.ApiOptions.NoOptions>() {
                @Override
                public LocalClient buildClient(Context context, Looper looper, ClientSettings settings,
                        Api.ApiOptions.NoOptions options, ConnectionCallbacks callbacks,
                        OnConnectionFailedListener failedListener) {
                    return new LocalClient(context);
                }
            },
            new Api.ClientKey<LocalClient>());

    public static final AppIndexApi AppIndexApi = new AppIndexApi();

    private AppIndex() {
    }

    /** A client with no remote end: it is connected from connect() until disconnect(). */
    private static final class LocalClient implements Api.Client {

        private final String packageName;
        private volatile boolean connected;

        LocalClient(Context context) {
            this.packageName = context.getPackageName();
        }

        @Override public void connect(BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
            connected = true;
            callbacks.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS);
        }

        @Override public void disconnect() {
            connected = false;
        }

        @Override public void disconnect(String reason) {
            connected = false;
        }

        @Override public boolean isConnected() {
            return connected;
        }

        @Override public boolean isConnecting() {
            return false;
        }

        @Override public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) {
            callbacks.onSignOutComplete();
        }

        @Override public int getMinApkVersion() {
            return 0;
        }

        @Override public Intent getSignInIntent() {
            return null;
        }

        @Override public IBinder getServiceBrokerBinder() {
            return null;
        }

        @Override public String getEndpointPackageName() {
            return packageName;
        }

        @Override public String getLastDisconnectMessage() {
            return null;
        }

        @Override public Set<Scope> getScopesForConnectionlessNonSignIn() {
            return Collections.emptySet();
        }

        @Override public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        }

        @Override public void getRemoteService(IAccountAccessor accountAccessor, Set<Scope> scopes) {
        }

        @Override public boolean providesSignIn() {
            return false;
        }

        @Override public boolean requiresAccount() {
            return false;
        }

        @Override public boolean requiresGooglePlayServices() {
            return false;
        }

        @Override public boolean requiresSignIn() {
            return false;
        }

        @Override public Feature[] getAvailableFeatures() {
            return new Feature[0];
        }

        @Override public Feature[] getRequiredFeatures() {
            return new Feature[0];
        }
    }
}
