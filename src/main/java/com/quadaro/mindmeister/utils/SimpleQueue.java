package com.quadaro.mindmeister.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Like Queue, but tasks post no result back to the caller.
 */
public class SimpleQueue {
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
        public boolean runAsync();
    }

    /**
     * Runs the task asynchronously on the queue.
     * This method may NOT be called on the queue itself as this would block the same queue.
     */
    public void runOnQueue(final SimpleTask task) {

        mQueueHandler.post(new Runnable() {

            @Override
            public void run() {
                // The boolean returned by runAsync is ignored.
                task.runAsync();
            }
        });
    }

    public SimpleQueue() {
        mQueue.start();
        while (mQueueHandler == null) Thread.yield();
    }

    /**
     * This returns only after the thread's Looper stops, and nothing in this class stops it.
     */
    public void join() throws InterruptedException {
        mQueue.join();
    }

}
