/*
 * Sends a color change for the connection between two nodes, found by their local ids, as one
 * mm.connections.changeColor request. The command is built with no node id, so applyRevision
 * stores the revision only on the map. Errors go through processMapChangeError.
 */
package com.quadaro.mindmeister.sync.actions;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.changes.ColorNodeConnectorChange;
import com.quadaro.mindmeister.data.DataBaseException;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.Node;
import com.quadaro.mindmeister.utils.Logger;
import com.quadaro.mindmeister.sync.SyncError;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.util.HashMap;
import java.util.List;

/**
 * Sends the new color of a connection through mm.connections.changeColor and stores the revision.
 */
public class ColorNodeConnectorCommand extends MapChangeCommand {

	private ColorNodeConnectorChange mChange;

	public ColorNodeConnectorCommand(ColorNodeConnectorChange change) {
		super(change.getMapID(), null);
		mChange = change;
	}

	@Override
	public String getCommandKey() {
		return "ColorNodeConnectorCommand";
	}

	@Override
	protected boolean requiresAuthentication() {
		return true;
	}

	@Override
	public boolean generateParams(List<NameValuePair> params) {
		// Both nodes are loaded before any parameter is added. A database failure broadcasts error
		// -20 and returns false, so makeHTTPCall sends no request.
		try {
			Node fromNode = DataManager.getInstance().getNodeWithID(mChange.getFromID());
			Node toNode = DataManager.getInstance().getNodeWithID(mChange.getToID());
			params.add(new BasicNameValuePair("method", "mm.connections.changeColor"));
			params.add(new BasicNameValuePair("map_id", String.valueOf(getMapOnlineID())));
			params.add(new BasicNameValuePair("from_id", String.valueOf(fromNode.getOnlineID())));
			params.add(new BasicNameValuePair("to_id", String.valueOf(toNode.getOnlineID())));
			// Masking with 0xFFFFFF drops the alpha byte, and %06X pads the value to six
			// upper-case hex digits. For example, 0xFF00FF00 gives "00FF00" and 0x0000000A gives
			// "00000A".
			params.add(new BasicNameValuePair("color", String.format("%06X", 0xFFFFFF & mChange.getColor())));
		} catch (DataBaseException e) {
			sendError(-20, mContext.getString(R.string.errDBExt));
			Logger.exception(e);
			return false;
		}
		return true;
	}

	@Override
	public boolean processResponse(HashMap<String, Object> response) {
		return applyRevision(response, mChange);
	}

	@Override
	public boolean processError(SyncError error) {
		return processMapChangeError(error, mChange);
	}
}
