package com.quadaro.mindmeister.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * A single background thread with its own Looper that runs tasks one at a time in posting order.
 */
public class Queue {
    Thread mQueue = new Thread() {
        public void run() {
            try {
                Looper.prepare();
                // Assigned on the queue thread after start(); the constructor waits for it, so
                // runOnQueue always finds it.
                mQueueHandler = new Handler();
                Looper.loop();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        };
    };

    volatile Handler mQueueHandler;

    public static interface SimpleTask {
        public void runAsync();
        public void postResult();
    }

    /**
     * Runs the task asynchronously on the queue, when done it posts the result on the calling
     * thread/queue.
     * This method may NOT be called on the queue itself as this would block the same queue.
     */
    public void runOnQueue(final SimpleTask task) {
        // Binds to the caller's Looper, so the calling thread must have one; postResult runs there
        // after runAsync returns.
        final Handler callingQueue = new Handler();
        mQueueHandler.post(new Runnable() {
            @Override
            public void run() {
                task.runAsync();
                callingQueue.post(new Runnable() {
                    @Override
                    public void run() {
                        task.postResult();
                    }
                });
            }
        });
    }

    public Queue() {
        mQueue.start();
        while (mQueueHandler == null) Thread.yield();
    }

}
