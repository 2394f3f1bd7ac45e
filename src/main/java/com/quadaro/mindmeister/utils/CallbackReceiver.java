/*
 * Passes each intent it receives to the callback given at construction, while the context and
 * action names go to the superclass constructor.
 */
package com.quadaro.mindmeister.utils;

import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * BroadcastReceiver that forwards every received intent to a ReceiverCallback
 *
 */
public class CallbackReceiver extends RegisteringReceiver {
    ReceiverCallback mCallback;

    public CallbackReceiver(Context ctx, ReceiverCallback callback, List<String> actionNames) {
        super(ctx, actionNames);
        mCallback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        mCallback.onReceive(context, intent);
    }
}
