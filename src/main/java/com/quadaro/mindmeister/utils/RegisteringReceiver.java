/*
 * Broadcast receiver base that registers itself with the given context during construction.
 */
package com.quadaro.mindmeister.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.util.List;

public abstract class RegisteringReceiver extends BroadcastReceiver {
    public RegisteringReceiver(Context ctx, List<String> filters) {
        for (String filter : filters) {
            IntentFilter intentFilter = new IntentFilter(filter);
            // One registration per action string; an empty list registers nothing.
            ctx.registerReceiver(this, intentFilter);
        }
    }
}
