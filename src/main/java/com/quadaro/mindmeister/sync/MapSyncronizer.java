package com.quadaro.mindmeister.sync;

import android.app.Service;
import android.content.Intent;

import com.quadaro.mindmeister.changes.Change;
import com.quadaro.mindmeister.changes.ChangeFactory;
import com.quadaro.mindmeister.data.DataBaseException;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.MapChange;
import com.quadaro.mindmeister.db.MindMap;
import com.quadaro.mindmeister.sync.actions.CheckRevisionCommand;
import com.quadaro.mindmeister.sync.actions.Command;
import com.quadaro.mindmeister.sync.actions.ToggleNodeClosedCommand;
import com.quadaro.mindmeister.utils.MMLog;

import de.greenrobot.dao.query.LazyList;

/**
 * Pushes one map's queued changes to the server per intent, in the order the database stored them.
 */
public class MapSyncronizer extends Syncronizer{
	
	/**
	 * Must be reset on every exit path, or allowNewTaskToQueue stays false for good.
	 */
	private boolean mWorking = false;
	public MapSyncronizer(Service service) {
		super(service);
	}
	
	/**
	 * new tasks are only allowed to queue while no sync is running.
	 */
	@Override
	public boolean allowNewTaskToQueue() {
		return !mWorking;
	}

	/**
	 * continue making changes for the specified map id as long as we have changes
	 * in the queue in the database.
	 */
	@Override
	public void onHandleIntent(Intent intent) {
		
		mWorking = true;
		
		if(intent != null && intent.getExtras() != null)
		{
			// Bundle.getLong returns 0 when "mapID" is absent.
			Long mapID = intent.getExtras().getLong("mapID");
			
			MMLog.command("onHandleIntent" + mapID);
	
			//let's see if we already have an online id for the map.
			boolean ok = false;
			try
			{
				MindMap map = DataManager.getInstance().getMapWithID(mapID);
				Long onlineID = map.getOnlineID();
				MMLog.command("map with id: " + map.getId() + " has online id: " + onlineID);
				// A null or non-positive online id means the map does not exist on the server yet.
				ok = (onlineID != null) && onlineID > 0;
				if (!ok) {
					//the online id of the map is still missing, so the map has to be
					//created first: broadcast a global change
					
					MMLog.command("map " + mapID + " needs to be created first, broadcast global change");
					
					Intent message = new Intent("com.quadaro.mindmeister.GlobalChangeAdded");
					mService.sendBroadcast(message);
					
					mWorking = false;
					return;
				}
			}
			catch(DataBaseException e)
			{
				MMLog.error(e);
				
				// On a database error the map's queued changes are dropped, not retried.
				DataManager.getInstance().discardChangesOfMap(mapID);
				mWorking = false;
				return;
			}
			
			/*
			 * the map revision is checked before any changes are pushed.
			 */
			CheckRevisionCommand revCommand = new CheckRevisionCommand(mapID);
			revCommand.setContext(mService);
			// The conflict result is read right after runAsync returns.
			revCommand.runAsync();

			MMLog.command("revision check for " + mapID + " results in: " + revCommand.isRevisionConflict());
			
			/*
			 * if there is a revision conflict, abort without pushing any changes.
			 */
			if(revCommand.isRevisionConflict())
			{
				MMLog.command("revision conflict, abort " + mapID);				
				mWorking = false;
				return;
			}
			
			
			//we try to get the map in order to see if it is in the dirty state
			MindMap map ;
			try {
				// The map is loaded again so its current dirty flag is used.
				map = DataManager.getInstance().getMapWithID(mapID);
			} catch (DataBaseException e) {
				MMLog.command("could not load map to sync! o_O " + mapID);
				mWorking = false;
				return;
			}
			
			LazyList<MapChange> unsyncedChanges ;
			
			/*
			 * if the revision check hints at a conflict or a slow connection while the map
			 * is in dirty state, the dirty flag is reset and the first unsynced change is
			 * marked as synced.
			 */
			if (revCommand.maybeConflictOrSlowConnection() && map.getIsInDirtyState())
			{
				map.setIsInDirtyState(false);
				map.update();
				
				unsyncedChanges = DataManager.getInstance().getUnsyncedMapChangesLazy(mapID);
	
				// Only the first unsynced change is marked synced. The rest stay queued.
				if(unsyncedChanges.size() > 0)
				{
					try
					{
						Change c = ChangeFactory.getInstance().getMapChange(unsyncedChanges.get(0));
						Command.setMapChangeSyncedStatic(c);
					}
					catch (Exception e) {
						MMLog.error(e);
						mWorking = false;
						return;
					}
					finally
					{
						unsyncedChanges.close();
					}				
				}
				else
					unsyncedChanges.close();				
			}
				
			unsyncedChanges = DataManager.getInstance().getUnsyncedMapChangesLazy(mapID);
			
			// A null flag is set to false so the unboxing in the next check cannot throw.
			if (map.getIsInDirtyState() == null)
				map.setIsInDirtyState(false);
			/*
			 * if the map is still in dirty state and its first unsynced change
			 * toggles a node closed, that change is marked as synced.
			 */
			if (map.getIsInDirtyState())
			{
				try
				{
					// On an empty list get(0) throws. The exception is only printed, and the sync
					// goes on.
					Change c = ChangeFactory.getInstance().getMapChange(unsyncedChanges.get(0));
					if (c._getCommand() instanceof ToggleNodeClosedCommand)
					{
						Command.setMapChangeSyncedStatic(c);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				finally
				{
					unsyncedChanges.close();
				}				
			}
			else
				unsyncedChanges.close();
			
			
			// Cancellation is checked here once and again before each change in
			// loopCurrentChangesSet.
			boolean queueIsCanceled = isCanceled();
			
			if (queueIsCanceled) {
				MMLog.command("command is canceled (map change) for map with id: " + mapID);
				mWorking = false;
			} else {
				unsyncedChanges = DataManager.getInstance().getUnsyncedMapChangesLazy(mapID);
				
				try {
				
					boolean success = true; 
					// Changes are fetched again after each pass, so ones queued during a pass are
					// sent too. The loop stops after the first failed pass.
					while(unsyncedChanges.size() > 0 && success)	
					{				
						/*
						 * we set the dirty flag to the map
						 */
						map.setIsInDirtyState(true);					
						/*
						 * the success flag indicates if we should proceed after flushing 
						 * the current command queue.
						 */
						success = loopCurrentChangesSet(mapID, unsyncedChanges);
		
						/*
						 * once the current queue is flushed, we again check for 
						 * new queued changes and loop over them.
						 */	
						if(unsyncedChanges != null)
							unsyncedChanges.close();
						
						unsyncedChanges = DataManager.getInstance().getUnsyncedMapChangesLazy(mapID);
						if( unsyncedChanges.size() == 0 && success)
						{
							/*
							 * if everything on the server side looks ok (meaning: success is true) and
							 * there are no more changes for the current map in the database, we can now
							 * reset the map dirty flag in the database.
							 */
							map.setIsInDirtyState(false);
							// The dirty flag is cleared only after a successful pass that leaves
							// no queued changes.
							map.update();
						}
					}
				}finally{
					if(unsyncedChanges != null)
						unsyncedChanges.close();
				}
				
				mWorking = false;
			}
		}
		else
		{
			mWorking = false;
		}
	}

	/**
	 * Returns false on cancellation, on a command whose runAsync returns false, or on a change
	 * that cannot be built. Otherwise it returns true, including for changes with no command.
	 */
	private boolean loopCurrentChangesSet(Long mapID,
			LazyList<MapChange> unsyncedChanges) {
		
		for (MapChange dbChange : unsyncedChanges ) {		
			if (isCanceled()) {
				MMLog.command("command queue is cancelled (map change) for map with id: " + mapID);
				
				return false;
			} else {
				/*
				 * we make the change and run the network request for it, in the
				 * order the database received the queued changes.
				 */
				try {
					boolean succsess;
					Change c = ChangeFactory.getInstance().getMapChange(dbChange);
					Command command = c._getCommand();
					if (command != null)
					{	
						command.setContext(mService);
						succsess = command.runAsync();
						if (succsess == false) {
							MMLog.command("break up queue processing because command " + command.getCommandKey() + " did retun false on runAsync()");
							return false;
						}
					}
					else
					{
						// A change without a command is skipped and does not stop the loop.
						MMLog.command(dbChange.getClass().toString() + " is not yet implemented to push stuff into the cloud!");
					}
					
				} catch (Exception e) {
					//a change that cannot be created from the database aborts the sync
					MMLog.error("could not create change out of db map change! aborting sync! Exception: " + e);
					return false;
				}			
			}
		}
		
		return true;
	
	}

	

}
