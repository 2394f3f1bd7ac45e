package com.quadaro.mindmeister.utils;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.quadaro.mindmeister.sync.LightedGreenRoom;
import com.quadaro.mindmeister.sync.Syncronizer;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * IntentService variant that can process multiple queues simultaneously.
 * 
 */
public abstract class MultipleQueueIntentService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        // The setup must run before registering, and onDestroy unregisters this client, so each
        // service instance registers exactly once.
        LightedGreenRoom.setup(getApplicationContext());
        LightedGreenRoom.s_registerClient();
    }
        
    @Override
    public void onDestroy() {
        super.onDestroy();
        MMLog.intents("============ DESTROY!!!! ==============");
        LightedGreenRoom.s_unregisterClient();
    }
    
    /**
     * Left empty because super.onStartCommand calls onStart, and all work is done in startMessage
     * instead.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        
    }
    
    /**
     * Hook for subclasses to change how a message is dispatched; the default enqueues it at once.
     */
    protected void sendMessage(Handler handler, Message msg, Intent intent){
        handler.sendMessage(msg);
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is replaced with a MapChangeAdded intent so startMessage can always read
        // an action.
        if (intent==null) {
            intent = new Intent("com.quadaro.mindmeister.MapChangeAdded");
            intent.setAction("com.quadaro.mindmeister.MapChangeAdded");
        }        
        super.onStartCommand(intent, flags, startId);
        MMLog.threads("start flags of intent wir id: "+startId+ " are "+flags);
        
        MMLog.network("start command for sync manager service, action?: "+intent.getAction());
        startMessage(intent, startId);
        // The system will not restart this service with a null intent after killing it.
        return START_NOT_STICKY;
    }
    
    private final void startMessage(Intent intent, int startId) {
        MMLog.intents("start intent wir id: "+startId); 
        // HardCancel does not enter the green room, so no matching s_leave is owed on this path.
        if (intent.getAction().equals("com.quadaro.mindmeister.HardCancel")) {
            hardCancelAllQueues();
        } else {
            // Each s_enter must be balanced by exactly one s_leave: on the failure paths below, or
            // in ServiceHandler.handleMessage once the message has run, or in ServiceHandler.quit
            // if it drops the message.
            LightedGreenRoom.s_enter();                
            ServiceHandler newHandler = null;
            try {
                newHandler = getHandlerForIntent(intent);
            } catch (Throwable t) {
                LightedGreenRoom.s_leave();
                stopSelf(startId);
                return;
            }
            
            if (newHandler == null) {
                LightedGreenRoom.s_leave();                                
                stopSelf(startId);
            } else {
                Message msg = newHandler.obtainMessage();
                // handleMessage reads the start id back from arg1 and the intent from obj.
                msg.arg1 = startId;
                msg.obj = intent;
                newHandler.mQueued.incrementAndGet();
                sendMessage(newHandler, msg, intent);
            }
        }
    }

    /** 
     * This actually handles the background task
     */
    public final class ServiceHandler extends Handler {
        private Syncronizer mSyncronizer;
        private HandlerThread mMyThread;
        // Messages sent after s_enter whose handleMessage has not begun yet.
        final AtomicInteger mQueued = new AtomicInteger();
        
        public ServiceHandler(Looper looper, Syncronizer syncronizer, HandlerThread myThread) {
            super(looper);
            mSyncronizer = syncronizer;
            mMyThread = myThread;
        }
        
        @Override
        public void handleMessage(Message msg) {
            mQueued.decrementAndGet();
            try {
                mSyncronizer.onHandleIntent((Intent) msg.obj, msg.arg1);
            } finally {
                MMLog.intents("stop intent with id: "+msg.arg1);
                LightedGreenRoom.s_leave();
            }
        }
        
        public void quit() {
            // The cancel flag is set first so that a running onHandleIntent can notice it; queued
            // messages are then dropped, each leaving the green room it entered.
            mSyncronizer.setCanceled(true);
            removeCallbacksAndMessages(null);
            for (int n = mQueued.getAndSet(0); n > 0; n--) LightedGreenRoom.s_leave();
            Looper l = mMyThread.getLooper();
            // getLooper() returns null when the thread is not alive, so interrupting the thread is
            // the fallback.
            if (l != null) {
                l.quit();
            } else {
                MMLog.error("could not quit looper in service, interrupt thread");
                mMyThread.interrupt();
            }
        }
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        // we don't need a binder for this service
        return null;
    }
    
    /**
     * Creates a new handler instance. The handling thread should be already started. Is called by
     * <code>onStartCommand()</code> and allows implementing classes to e.g. create their own queues.
     */
    protected abstract ServiceHandler getHandlerForIntent(Intent intent);
    
    /** 
     * Cancels all running queues and removes them from the list in this class
     */
    protected abstract void hardCancelAllQueues();
}
