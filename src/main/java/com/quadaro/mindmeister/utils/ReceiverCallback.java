/*
 * Callback contract mirroring a broadcast receiver's onReceive signature.
 */
package com.quadaro.mindmeister.utils;

import android.content.Context;
import android.content.Intent;

public interface ReceiverCallback {
    public void onReceive(Context context, Intent intent);
}
