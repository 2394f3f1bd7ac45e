// Stand-in for Fabric Crashlytics' entry class (com.crashlytics.android.Crashlytics), which no registry
// here serves. Only what the app calls: Crashlytics.getInstance().core. Crash reporting is a service,
// so this keeps what it is given and sends nothing (see CrashlyticsCore).
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

public class Crashlytics {

    private static final Crashlytics instance = new Crashlytics();

    public final CrashlyticsCore core = new CrashlyticsCore();

    public static Crashlytics getInstance() {
        return instance;
    }
}
