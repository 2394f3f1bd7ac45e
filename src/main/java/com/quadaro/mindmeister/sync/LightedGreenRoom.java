/*
 * Keeps a partial wake lock held while sync work runs, behind one process-wide instance that setup
 * creates and lights at once. Every static s_ method needs setup to have run first; otherwise
 * assertSetup throws a RuntimeException. Two counters are kept: visitors through enter and leave,
 * and clients through registerClient and unRegisterClient. The lock is released when the visitor
 * count falls to zero, or when the last client unregisters, which also zeroes the visitor count
 * through emptyTheRoom. Counter methods are synchronized on that single instance.
 */
package com.quadaro.mindmeister.sync;

import android.content.Context;
import android.os.PowerManager;

import com.quadaro.mindmeister.utils.MMLog;

public class LightedGreenRoom {
	
	
	/**
	 * The single instance; null until setup runs, and each static s_ method reads it.
	 */
	private static LightedGreenRoom s_self = null;
	
	private static String tag = "LightedGreedRoom";
	private int count;
	PowerManager.WakeLock wl = null;
	private int clientCount = 0;
	
	/**
	 * Only creates the lock; acquiring it is left to turnOnLights.
	 */
	public LightedGreenRoom(Context inCtx) {
		wl = createWakeLock(inCtx);
	}
	
	public static void setup(Context inCtx) {
		// A second setup call does nothing, so the first Context and its lock are kept.
		if (s_self == null) {
			MMLog.network("Creating green room and lighting it");
			
			s_self = new LightedGreenRoom(inCtx);
			s_self.turnOnLights();
		}
	}
	
	public static boolean isSetup() {
		return (s_self != null);
	}
	
	/**
	 * Only counts; the lock is not acquired here.
	 */
	public synchronized int enter() {
		count++;
		MMLog.network("A new visitor, count: " + this.count);
        return count;
    }

    public synchronized int leave() {
    	MMLog.network("Leaving room: count at the call: " + this.count);
    	// Keeps the count from going negative when leave is called more often than enter.
    	if (this.count == 0) {
    		MMLog.network("Count is zero.");
    		//already at zero, so nothing to do
    		return count;
    	} else {
			this.count--;
			// For example, count 1 becomes 0 here and the lock is released.
			if (this.count == 0)
				turnOffLights();
			return count;
		}
	}
    
    public synchronized int getCount() {
    	return this.count;
    }

    private void turnOnLights() {
    	MMLog.network("Turning on lights. Count: " + this.count);
    	wl.acquire();
    }
    
    private void turnOffLights() {
    	// The isHeld check means release is only called while the lock is held, so repeated
    	// turn-offs are harmless.
    	if (wl.isHeld()) {
    		MMLog.network("Releasing wake lock. No more visitors");
    		wl.release();
    	}
    }

    private PowerManager.WakeLock createWakeLock(Context inCtx) {
        PowerManager pm = (PowerManager) inCtx.getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running while the screen may turn off.
        return pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
    }

    private synchronized int registerClient() {
    	// The lock is acquired only for the first client, when clientCount goes from 0 to 1.
    	if (clientCount == 0)
    		turnOnLights();
    	
    	clientCount++;
    	MMLog.network("registering a new client, count: " + clientCount);
    	return clientCount;
    }
    
    private synchronized int unRegisterClient() {
    	MMLog.network("un registering a client, current count: " + clientCount);
    	if (clientCount == 0) {
    		MMLog.network("There are no clients to unregister.");
    		return 0;
    	} else
    		clientCount--;
    	
    	// The last client leaving also resets the visitor count, not just the lock.
    	if (clientCount == 0)
    		emptyTheRoom();
    	
    	return clientCount;
    }
    
    /**
     * Forces the visitor count to zero whatever it was, then releases the lock.
     */
    public synchronized void emptyTheRoom() {
    	MMLog.network("Call to empty the room");
    	this.count = 0;
    	
    	turnOffLights();
    }
	
    public static int s_enter() {
    	assertSetup();
    	return s_self.enter();
    }
    
    public static int s_leave() {
    	assertSetup();
    	return s_self.leave();
    }
    
    public static void ds_emptyTheRoom() {
    	assertSetup();
    	s_self.emptyTheRoom();
    }
    
    public static void s_registerClient() {
    	assertSetup();
    	s_self.registerClient();
    }
    
    public static void s_unregisterClient() {
    	assertSetup();
    	s_self.unRegisterClient();
    }
    
    private static void assertSetup() {
    	if (s_self == null) {
    		MMLog.network("LightedGreenRoom: You need to call setup first");
    		throw new RuntimeException("You need to setup GreenRoom first");
    	}
    }
}
