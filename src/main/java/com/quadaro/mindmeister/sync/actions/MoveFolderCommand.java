/*
 * Sends a local folder move as mm.folders.move, using the online ids of the moved folder and its
 * new parent, both loaded when the request is built. A successful reply only marks the global
 * change synced. After a rejection, the local restore is announced with a FolderChanged broadcast
 * that carries the folder's local id.
 */
package com.quadaro.mindmeister.sync.actions;

import android.content.Intent;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.changes.MoveFolderChange;
import com.quadaro.mindmeister.data.DataBaseException;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.Folder;
import com.quadaro.mindmeister.sync.SyncError;
import com.quadaro.mindmeister.utils.Logger;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.util.HashMap;
import java.util.List;

/**
 * Sends a local folder move to the server as mm.folders.move. When the server rejects it with 33
 * or 42, the folder is put back under its old parent locally.
 */
public class MoveFolderCommand extends Command {

	private MoveFolderChange mMoveFolderChange;

	public MoveFolderCommand(MoveFolderChange change) {
		mMoveFolderChange = change;
	}

	@Override
	public String getCommandKey() {
		return "MoveFolderCommand";
	}

	@Override
	protected boolean requiresAuthentication() {
		return true;
	}

	@Override
	public boolean generateParams(List<NameValuePair> params) {
		// A database failure while loading either folder only logs and returns false. No request
		// is sent and, unlike the color command, no error is broadcast.
		try {
			Folder currentFolder = DataManager.getInstance().getFolderWithID(mMoveFolderChange.getFolderID());
			Folder newParentFolder = DataManager.getInstance().getFolderWithID(mMoveFolderChange.getNewParentFolderID());
			params.add(new BasicNameValuePair("folder_id", "" + currentFolder.getOnlineID()));
			// parent_id is sent only for a parent with a positive online id (not for the root).
			if (newParentFolder.getOnlineID() != null && newParentFolder.getOnlineID() > 0) {
				params.add(new BasicNameValuePair("parent_id", "" + newParentFolder.getOnlineID()));
			}
		} catch (DataBaseException e) {
			Logger.exception(e);
			return false;
		}
		// This line comes after the try block, but the false return in the catch means it is
		// reached only when both folders loaded.
		params.add(new BasicNameValuePair("method", "mm.folders.move"));
		return true;
	}

	@Override
	public boolean processResponse(HashMap<String, Object> response) {
		setGlobalChangeSynced(mMoveFolderChange);
		return true;
	}

	@Override
	public boolean processError(SyncError error) {
		Logger.debug("processError for MoveFolderCommand");
		int errorCode = error.getErrorCode();
		String errorMessage = error.getErrorMessage(mContext);
		switch (errorCode) {
			case 33: // no owner privileges
			case 42: // cannot move a folder into its own children
				sendError(errorCode, errorMessage);
				// moveBack catches its own database failure, so the next line marks the change
				// synced whether or not the restore succeeded.
				moveBack();
				setGlobalChangeSynced(mMoveFolderChange);
				break;
			// These codes are only broadcast, and the change stays unsynced.
			case 96:
			case 97:
			case 98:
			case 100:
			case 112:
				sendError(errorCode, errorMessage);
				break;
			default:
				sendError(errorCode, errorMessage);
				setGlobalChangeSynced(mMoveFolderChange);
				break;
		}
		return true;
	}

	private void moveBack() {
		try {
			Folder folder = DataManager.getInstance().getFolderWithID(mMoveFolderChange.getFolderID());
			Folder oldParent = DataManager.getInstance().getFolderWithID(mMoveFolderChange.getOldParentFolderID());
			// The parent is set to the old parent's local id, not its online id. update runs
			// before the broadcast, so the stored folder already has its old parent when
			// FolderChanged goes out.
			folder.setParentFolderID(oldParent.getId());
			folder.update();
			Intent intent = new Intent("com.quadaro.mindmeister.FolderChanged");
			intent.putExtra("FOLDER_ID", folder.getId());
			sendNotification(intent);
		} catch (DataBaseException e) {
			sendError(-1, mContext.getString(R.string.errDB), mContext.getString(R.string.errDBExt));
			Logger.exception(e);
		}
	}
}
