/*
 * Sends a folder rename as mm.folders.rename, built from the locally stored folder's online ID and
 * the new title. processResponse flags the local folder as synced and marks the global change
 * synced even when that flag cannot be saved. processError marks the change synced for code 20,
 * code 33 and any unlisted code. For 33 it also restores the old title locally and broadcasts a
 * FolderChanged intent carrying the local folder ID. Codes 96, 97, 100, 112 and 98 forward the
 * error and leave the change unsynced.
 */
package com.quadaro.mindmeister.sync.actions;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.changes.RenameFolderChange;
import com.quadaro.mindmeister.data.DataBaseException;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.Folder;
import com.quadaro.mindmeister.sync.SyncError;
import com.quadaro.mindmeister.utils.Logger;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.util.HashMap;
import java.util.List;

public class RenameFolderCommand extends Command {

	private RenameFolderChange mRenameFolderChange;

	public RenameFolderCommand(RenameFolderChange renameFolderChange) {
		this.mRenameFolderChange = renameFolderChange;
	}
	
	@Override
	public boolean generateParams(List<NameValuePair> params) {
		
		boolean result = false;
		
		try {
			
			// The lookup precedes every add, so a DataBaseException adds no parameters and the
			// method returns false.
			Folder folder = DataManager.getInstance().getFolderWithID(mRenameFolderChange.getFolderID());
			
			params.add(new BasicNameValuePair("folder_id", "" + folder.getOnlineID()));
			// String concatenation turns a null title into the text "null".
			params.add(new BasicNameValuePair("name", ""+mRenameFolderChange.getNewTitle()));
			params.add(new BasicNameValuePair("method", "mm.folders.rename"));

			result = true;
		} catch (DataBaseException e) {
			Logger.logError(e);
		}
		
		return result;
	}

	@Override
	public boolean processResponse(HashMap<String, Object> response) {
		
		try {
			Folder folder = DataManager.getInstance().getFolderWithID(mRenameFolderChange.getFolderID());
			folder.setIsSyncedFolder(true);
			folder.update();
		} catch (DataBaseException e) {
			// This database failure is reported with code -10. The rename is still treated as done
			// on the server.
			sendError(-10, mContext.getString(R.string.errDB), mContext.getString(R.string.errDBExt));
			Logger.logError(e);
		}
		
		// Sits outside the try, so the change is marked synced even if the folder flag could not
		// be saved.
		setGlobalChangeSynced(mRenameFolderChange);

		return true;
	}

	@Override
	public boolean processError(SyncError error) {

		Logger.logDebug("processError for RenameFolderCommand");

		int errorCode = error.getCode();
		String errorMessage = error.getMessage(mContext);
		
		switch (errorCode) {
			case 96:
			case 97:
			case 100:
			case 112:
				exception = new Exception("RenameFolderCommand@processError.com");
				Crashlytics.getInstance().core.log(Log.ERROR, "RenameFolderCommand@processError.com", "ERROR CODE: " + errorCode + ", ERROR MSG: "+errorMessage );
				Crashlytics.getInstance().core.logException(exception);
				sendError(errorCode,errorMessage);
				break;

			case 98:
				sendError(98, errorMessage);
				break;
				
			// Code 20 drops the change without informing the user.
			case 20:

				setGlobalChangeSynced(mRenameFolderChange);
				break;
				
			case 33:
				Toast.makeText(mContext, R.string.error_33, Toast.LENGTH_LONG).show();

				// If the lookup or update throws, no FolderChanged intent is sent, but the change
				// is still marked synced afterwards.
				try {
					Folder folder = DataManager.getInstance().getFolderWithID(mRenameFolderChange.getFolderID());
					folder.setTitle(mRenameFolderChange.getOldTitle());
					folder.update();
					
					Intent intent = new Intent("com.quadaro.mindmeister.FolderChanged");
					intent.setAction("com.quadaro.mindmeister.FolderChanged");
					// Carries the local folder ID from getId, not the online ID sent to the
					// server.
					intent.putExtra("FOLDER_ID", folder.getId());
					sendNotification(intent);
				} catch (DataBaseException e) {
					
					sendError(-1, mContext.getString(R.string.errDB), mContext.getString(R.string.errDBExt));
					Logger.logError(e);
				}
				setGlobalChangeSynced(mRenameFolderChange);
				break;
				
			// Unlisted codes are reported to Crashlytics and the change is dropped as synced.
			default:
				exception = new Exception("RenameFolderCommand@processError.com");
				Crashlytics.getInstance().core.log(Log.ERROR, "RenameFolderCommand@processError.com", "ERROR CODE: " + errorCode + ", ERROR MSG: "+errorMessage );
				Crashlytics.getInstance().core.logException(exception);
				setGlobalChangeSynced(mRenameFolderChange);
				break;
		}
		
		return true;
	}

	@Override
	public String getCommandKey() {
		return "RenameFolderCommand";
	}

	@Override
	protected boolean requiresAuthentication() {
		return true;
	}
}
