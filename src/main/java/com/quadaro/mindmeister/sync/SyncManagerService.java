package com.quadaro.mindmeister.sync;

import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.quadaro.mindmeister.utils.BaseService;
import com.quadaro.mindmeister.utils.Logger;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Background service running the sync queues, able to handle multiple {@link SyncQueue}
 */
public class SyncManagerService extends BaseService {
    /**
     * Keyed by intent action, with one queue per action and each queue on its own HandlerThread.
     */
    Map<String, SyncQueue> queues;

    /**
     * gets the current queues map
     * synchronized for thread safety
     *
     * @return the queues
     */
    public synchronized Map<String, SyncQueue> getQueues() {
        return queues;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // create the map for the queues
        queues = Collections.synchronizedMap(new HashMap<String, SyncQueue>());

        // register all the queues
        try {
            registerQueue("com.quadaro.mindmeister.MapChangeAdded", "AllMapsQueue", new MapChangeQueue(this));
            registerQueue("com.quadaro.mindmeister.GlobalChangeAdded", "GlabalQueue", new GlobalChangeQueue(this));
            // Low and high priority direct tasks use separate DirectTaskQueue instances, so each
            // runs on its own thread.
            registerQueue("com.quadaro.mindmeister.ExecuteTaskDirectlyLowPriority", "DirectQueueLowPriority", new DirectTaskQueue(this));
            registerQueue("com.quadaro.mindmeister.ExecuteTaskDirectlyHighPriority", "DirectQueueHighPriority", new DirectTaskQueue(this));

        } catch (InstantiationException e) {
            Logger.exception(e);
        } catch (IllegalAccessException e) {
            Logger.exception(e);
        }
    }

    /**
     * startup a queue and registers it with {@link #queues}
     *
     * @param action    the action name
     * @param threadTag the name to tag the queue thread with
     * @param queue     a instance of SyncQueue
     */
    public synchronized void registerQueue(String action, String threadTag, SyncQueue queue) throws InstantiationException, IllegalAccessException {
        // A second registration for the same action is ignored, and the queue passed in is left
        // without a thread.
        if (!queues.containsKey(action)) {
            // create thread to run message loop
            HandlerThread serviceHandlerThread = new HandlerThread(threadTag);
            serviceHandlerThread.start();
            // getLooper blocks until the new thread has prepared its looper.
            Looper serviceLooper = serviceHandlerThread.getLooper();

            // add handler to queue
            queue.setLooperHandle(new LooperHandle(serviceLooper, queue, serviceHandlerThread));

            // Each queue is registered in the not-running state.
            queue.setRunning(false);

            Logger.syncInfo("registered queue: " + threadTag + " with id: " + serviceHandlerThread.getId());

            queues.put(action, queue);
        }
    }

    @Override
    protected LooperHandle getDispatcher(Intent intent) {
        LooperHandle handle = null;

        String action = intent.getAction();
        // An unknown action or an unavailable queue leaves the handle null.
        if (queues.containsKey(action)) {
            SyncQueue queue = queues.get(action);

            if (queue.isAvailable()) {
                handle = queue.getLooperHandle();
            }
        }

        return handle;
    }

    @Override
    protected void dispatchMessage(Handler handler, Message message, Intent intent) {
        // Intents carrying CANCEL_TOKEN jump ahead of queued work, so the cancellation is seen
        // before pending messages run.
        if (intent.getExtras() != null && intent.getExtras().containsKey("CANCEL_TOKEN")) {
            handler.sendMessageAtFrontOfQueue(message);
        } else {
            super.dispatchMessage(handler, message, intent);
        }
    }

    @Override
    public void onDestroy() {
        Logger.warn("============ SUB DESTROY!!!! ==============");
        Logger.syncInfo("destroying service");
        // Each queue's looper thread is told to quit before the map is dropped.
        for (String key : queues.keySet()) {
            final LooperHandle lh = queues.get(key).getLooperHandle();
            lh.quit();
            Logger.syncInfo("quit synchronizer: " + key);
        }
        queues = null;

        super.onDestroy();
    }

    @Override
    protected void hardCancel() {
        /* cancel pending messages and stop service */
        Logger.warn("============ hard cancel!!!! ==============");

        // Passing null clears all pending callbacks and messages of every queue, not only those of
        // one token; work already running is not interrupted.
        for (String key : queues.keySet()) {
            LooperHandle lh = queues.get(key).getLooperHandle();
            lh.removeCallbacksAndMessages(null);
        }

        // The service stops only after every queue has been cleared.
        stopSelf();
    }

}
