package com.quadaro.mindmeister.sync.actions;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.changes.CreateNodeConnectorChange;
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
 * Sends a new connection between two nodes through mm.connections.add and stores the revision.
 */
public class AddNodeConnectorCommand extends MapChangeCommand {

	private CreateNodeConnectorChange mChange;

	public AddNodeConnectorCommand(CreateNodeConnectorChange change) {
		super(null, change.getStartNodeID());
		mChange = change;
	}

	@Override
	public String getCommandKey() {
		return "AddNodeConnectorCommand";
	}

	@Override
	protected boolean requiresAuthentication() {
		return true;
	}

	@Override
	public boolean generateParams(List<NameValuePair> params) {
		try {
			Node fromNode = DataManager.getInstance().getNodeWithID(mChange.getStartNodeID());
			Node toNode = DataManager.getInstance().getNodeWithID(mChange.getEndNodeID());
			params.add(new BasicNameValuePair("method", "mm.connections.add"));
			params.add(new BasicNameValuePair("map_id", String.valueOf(getMapOnlineID())));
			params.add(new BasicNameValuePair("from_id", String.valueOf(fromNode.getOnlineID())));
			params.add(new BasicNameValuePair("to_id", String.valueOf(toNode.getOnlineID())));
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
