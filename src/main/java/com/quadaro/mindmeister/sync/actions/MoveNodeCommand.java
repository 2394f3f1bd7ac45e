/*
 * Sends a node move to the server as an mm.ideas.move call and applies the outcome to the local
 * database. generateParams looks up the moved node, its new parent and the map locally. It turns
 * their online IDs, the new rank and optional coordinates into request parameters. On success
 * processResponse copies the server's revision onto both the node and its map and marks the change
 * synced. processError reacts to server error codes by reporting to Crashlytics, forwarding the
 * error, requesting a map copy or making the map view-only.
 */
package com.quadaro.mindmeister.sync.actions;

import android.util.Log;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.changes.MoveNodeChange;
import com.quadaro.mindmeister.data.DataBaseException;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.MindMap;
import com.quadaro.mindmeister.db.Node;
import com.quadaro.mindmeister.sync.SyncError;
import com.quadaro.mindmeister.utils.Utils;
import com.quadaro.mindmeister.utils.Logger;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.util.HashMap;
import java.util.List;

/**
 * Wraps one MoveNodeChange. Its map and node IDs are also handed to MapChangeCommand, which
 * supplies getMap and the synced bookkeeping used below.
 */
public class MoveNodeCommand extends MapChangeCommand {

	private MoveNodeChange mMoveNodeChange;


	public MoveNodeCommand(MoveNodeChange moveNodeEvent) {
		super(moveNodeEvent.getMapID(), moveNodeEvent.getNodeID());
		this.mMoveNodeChange = moveNodeEvent;
	}



	@Override
	protected boolean requiresAuthentication() {
		return true;
	}



	@Override
	public boolean generateParams(List<NameValuePair> params) {
		boolean result = false;
		// All three lookups run before any parameter is added. A DataBaseException therefore
		// leaves params untouched and the method returns false.
		try {
			Node newParent = DataManager.getInstance().getNodeWithID(mMoveNodeChange.getNewParentNodeID());
			Node idea = DataManager.getInstance().getNodeWithID(mMoveNodeChange.getNodeID());
			MindMap map = DataManager.getInstance().getMapWithID(mMoveNodeChange.getMapID());

			params.add(new BasicNameValuePair("method", "mm.ideas.move"));
			// Server-side online IDs are sent, not local row IDs, for the map, the moved idea and
			// its new parent.
			params.add(new BasicNameValuePair("map_id", ""+map.getOnlineID()));
			params.add(new BasicNameValuePair("idea_id", ""+idea.getOnlineID()));
			params.add(new BasicNameValuePair("parent_id", ""+newParent.getOnlineID()));
			params.add(new BasicNameValuePair("rank", ""+mMoveNodeChange.getNewRank()));
			
			// Coordinates are sent only as a pair. For example, x 120 with y null sends neither
			// x_pos nor y_pos.
			if (mMoveNodeChange.getXPos()!=null && mMoveNodeChange.getYPos()!=null){
				params.add(new BasicNameValuePair("x_pos", ""+mMoveNodeChange.getXPos()));
				params.add(new BasicNameValuePair("y_pos", ""+mMoveNodeChange.getYPos()));
			}
			
			result = true;
		} catch (DataBaseException e) {
			Logger.logError(e);
		}

		return result;
	}




	@Override
	public boolean processResponse(HashMap<String, Object> response) {
		boolean result = false;
		try {

			// The single revision from the response is applied to both the node and its map.
			Long revision = Utils.getLong(response, "revision");

			// Update revision for map and node

			Node node = DataManager.getInstance().getNodeWithID(mMoveNodeChange.getNodeID());
			// The node is saved before the map. If the map update throws, the node already carries
			// the new revision while the map and change stay unsynced.
			node.setRevision(revision);
			node.update();

			MindMap map = node.getMap();
			map.setRevision(revision);
			map.update();

			setMapChangeSynced(mMoveNodeChange);
			Logger.logDebug("processResponse for MoveNodeCommand success");
			result = true;
		} catch (DataBaseException e) {
			// Uses -1 as the error code for local database failures in this command.
			sendError(-1, mContext.getString(R.string.errDB), mContext.getString(R.string.errDBExt));
			Logger.logError(e);
		}
		return result;
	}

	@Override
	public boolean processError(SyncError error) {

		Logger.logDebug("processError for MoveNodeCommand");
		int errorCode = error.getCode();
		String errorMessage = error.getMessage(mContext);

		// Every branch falls through to return true. The change is marked synced only in
		// processResponse, so none of these codes marks it synced here.
		switch (errorCode) {
			case 96:
			case 97:
			case 100:
			case 112:
				// The exception is stored in the inherited field and sent to Crashlytics together
				// with a log line holding the code and message.
				exception = new Exception("MoveNodeCommand@processError.com");
				Crashlytics.getInstance().core.log(Log.ERROR, "MoveNodeCommand@processError.com", "ERROR CODE: " + errorCode + ", ERROR MSG: "+errorMessage );
				Crashlytics.getInstance().core.logException(exception);
				sendError(errorCode,errorMessage);
				break;

			case 98:
				sendError(errorCode,errorMessage);
				break;

			// Code 10 is reported to Crashlytics and then raises a copy_map_required notification
			// instead of an error.
			case 10:
				exception = new Exception("MoveNodeCommand@processError.com");
				Crashlytics.getInstance().core.log(Log.ERROR, "MoveNodeCommand@processError.com", "ERROR CODE: " + errorCode + ", ERROR MSG: "+errorMessage );
				Crashlytics.getInstance().core.logException(exception);
				sendNotification("copy_map_required", "");
				break;

			case 33:
				Toast.makeText(mContext, R.string.error_33, Toast.LENGTH_LONG).show();
				// Code 33 switches the map from the base class to view-only, saves it and asks the
				// map view to refresh.
				MindMap map = getMap();
				map.setIsViewonly(true);
				map.update();
				sendNotification("refresh_mapview", "");
				break;

			case 20:
				sendNotification("copy_map_required", "");
				break;

			// Unlisted codes are only reported to Crashlytics. The user gets no error or
			// notification.
			default:
				exception = new Exception("MoveNodeCommand@processError.com");
				Crashlytics.getInstance().core.log(Log.ERROR, "MoveNodeCommand@processError.com", "ERROR CODE: " + errorCode + ", ERROR MSG: "+errorMessage );
				Crashlytics.getInstance().core.logException(exception);
				break;
		}
		
		return true;
	}

	@Override
	public String getCommandKey() {
		return "MoveNodeCommand";
	}
}
