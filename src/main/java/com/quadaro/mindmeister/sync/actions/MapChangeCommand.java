package com.quadaro.mindmeister.sync.actions;

import android.widget.Toast;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.changes.Change;
import com.quadaro.mindmeister.data.DataBaseException;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.MindMap;
import com.quadaro.mindmeister.db.Node;
import com.quadaro.mindmeister.sync.SyncError;
import com.quadaro.mindmeister.utils.Logger;
import com.quadaro.mindmeister.utils.Utils;

import java.util.Map;

/**
 * A command for a change inside one map. It is made with the map's local id, the node's local id
 * or both; the map is taken from the node when only the node is given.
 */
public abstract class MapChangeCommand extends Command {

	protected Long mMapID;
	protected Long mNodeID;

	public MapChangeCommand(Long mapID, Long nodeID) {
		mMapID = mapID;
		mNodeID = nodeID;
	}

	/**
	 * Returns the node of this command, or null when there is none or it cannot be loaded.
	 */
	protected Node getNode() {
		if (mNodeID == null) {
			return null;
		}
		try {
			return DataManager.getInstance().getNodeWithID(mNodeID);
		} catch (DataBaseException e) {
			Logger.error(e);
			return null;
		}
	}

	/**
	 * Returns the map of this command, or null when it cannot be loaded.
	 */
	protected MindMap getMap() {
		if (mMapID != null) {
			try {
				return DataManager.getInstance().getMapWithID(mMapID);
			} catch (DataBaseException e) {
				Logger.error(e);
				return null;
			}
		}
		Node node = getNode();
		return node == null ? null : node.getMap();
	}

	protected Long getMapOnlineID() {
		MindMap map = getMap();
		return map == null ? null : map.getOnlineID();
	}

	protected Long getNodeOnlineID() {
		Node node = getNode();
		return node == null ? null : node.getOnlineID();
	}

	/**
	 * Stores the revision of a successful reply on the command's node (if any) and map, then marks
	 * the change synced.
	 */
	protected boolean applyRevision(Map<String, Object> response, Change change) {
		Long revision = Utils.getLong(response, "revision");
		Node node = getNode();
		if (node != null) {
			node.setRevision(revision);
			node.update();
		}
		MindMap map = getMap();
		if (map != null) {
			map.setRevision(revision);
			map.update();
		}
		setMapChangeSynced(change);
		return true;
	}

	/**
	 * The error handling of the map change commands: 33 makes the map view-only and marks the
	 * change synced, 96, 97, 98, 100 and 112 reach the user and keep the change queued, any other
	 * code is reported and the change is marked synced.
	 */
	protected boolean processMapChangeError(SyncError error, Change change) {
		int errorCode = error.getErrorCode();
		String errorMessage = error.getErrorMessage(mContext);
		switch (errorCode) {
			case 33:
				Toast.makeText(mContext, R.string.error_33, Toast.LENGTH_LONG).show();
				MindMap map = getMap();
				if (map != null) {
					map.setIsViewonly(true);
					map.update();
				}
				sendNotification("refresh_mapview", "");
				setMapChangeSynced(change);
				break;
			case 96:
			case 97:
			case 98:
			case 100:
			case 112:
				sendError(errorCode, errorMessage);
				break;
			default:
				sendError(errorCode, errorMessage);
				setMapChangeSynced(change);
				break;
		}
		return true;
	}
}
