package com.quadaro.mindmeister.sync;

import android.app.Service;
import android.content.Intent;

import com.quadaro.mindmeister.utils.MMLog;
import com.quadaro.mindmeister.utils.MultipleQueueIntentService;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for one service queue. Subclasses implement onHandleIntent(Intent) and may refuse new
 * tasks through allowNewTaskToQueue.
 */
public abstract class Syncronizer {
	
	/*
	 * the handler of the service queue this synchronizer runs on
	 */
	MultipleQueueIntentService.ServiceHandler mHandler;
	
	/*
	 * the service to use to preform the synchronization tasks
	 */
	Service mService;
	
	/*
	 * a list that stores cancel tokens that might have a pending sync task in the queue.
	 */
	List<String> mCancelTokensList;

	/*
	 * flag to indicate if the current queue is canceled. needs to be thread safe accessible
	 * from outside of the running queue.
	 */
	boolean mIsCanceled;

	/**
	 * Starts not canceled and with an empty token list.
	 */
	public Syncronizer(Service service) {
		mService = service;
		mCancelTokensList = new ArrayList<String>();
		mIsCanceled = false;
	}
	
	//thread safe methods to set/check if the queue is canceled
	public synchronized void setCanceled(boolean isCanceled)
	{
		this.mIsCanceled  = isCanceled;
	}
	public synchronized boolean isCanceled()
	{
		return this.mIsCanceled;
	}
	
	/**
	 * this is the method to call from the service itself. an intent carrying a cancel
	 * token only registers that token; any other intent is passed on to
	 * onHandleIntent(Intent) unless the queue is canceled.
	 * 
	 * @param intent
	 * @param taskID
	 */
	public void onHandleIntent(Intent intent, int taskID)
	{
		MMLog.threads("handle intent on thread: " + Thread.currentThread().getId() + " with name: " + Thread.currentThread().getName());
			/*
			 * an intent with a cancel token is not processed, its token is
			 * only put into the cancel tokens list.
			 */
			boolean tokenadded = false;
			// An intent with a cancel token is never forwarded, even if it carries other extras.
			// Repeated tokens are stored as separate entries.
			if (intent.getExtras() != null && intent.getExtras().containsKey("CANCEL_TOKEN")) {
				String token = intent.getExtras().getString("CANCEL_TOKEN");

				mCancelTokensList.add(token);	
				tokenadded = true;
			}
			
			/* 
			 * if the token has been not added to cancel tokens this means
			 * we have an intent request that is not related to canceling
			 * services. in this case the only thing we need to check for
			 * is if there is a cancel in progress that is cleaning up the
			 * database at the moment or if everything is save to proceed.
			 */
			if(!tokenadded && !isCanceled())
				onHandleIntent(intent);
		
	}
	
	/**
	 * override this method with your own derived class and invoke the sync engine behaviour
	 * here with instances of this.
	 * 
	 * @param intent
	 */
	public abstract void onHandleIntent(Intent intent);
	
	public void setHandler(MultipleQueueIntentService.ServiceHandler handler) {
		this.mHandler = handler;		
	}
	
	public MultipleQueueIntentService.ServiceHandler getHandler() {
		return mHandler;
	}
	
	/**
	 * By default new tasks may always be queued.
	 */
	public boolean allowNewTaskToQueue()
	{
		return true;
	}
}
