/*
 * Builds one mm.images.add request that links a node to an image URL, so no file is uploaded and
 * getUploadFile keeps its null default. The map and node online ids are looked up through
 * MapChangeCommand when the request is built, and both the reply and the errors use the revision
 * and error handling shared there.
 */
package com.quadaro.mindmeister.sync.actions;

import com.quadaro.mindmeister.changes.AddNodeImageChange;
import com.quadaro.mindmeister.sync.SyncError;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.util.HashMap;
import java.util.List;

/**
 * Puts an image given by its URL on a node through mm.images.add and stores the revision.
 */
public class AddNodeImageCommand extends MapChangeCommand {

	private AddNodeImageChange mChange;

	public AddNodeImageCommand(AddNodeImageChange change) {
		super(change.getMapID(), change.getNodeID());
		mChange = change;
	}

	@Override
	public String getCommandKey() {
		return "AddNodeImageCommand";
	}

	@Override
	protected boolean requiresAuthentication() {
		return true;
	}

	@Override
	public boolean generateParams(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("method", "mm.images.add"));
		params.add(new BasicNameValuePair("map_id", String.valueOf(getMapOnlineID())));
		params.add(new BasicNameValuePair("idea_id", String.valueOf(getNodeOnlineID())));
		params.add(new BasicNameValuePair("url", String.valueOf(mChange.getImageURL())));
		return true;
	}

	@Override
	public boolean processResponse(HashMap<String, Object> response) {
		return applyRevision(response, mChange);
	}

	@Override
	public boolean processError(SyncError error) {
		// processMapChangeError returns true for every code, so makeHTTPCall adds no broadcast of
		// its own; codes 96, 97, 98, 100 and 112 leave the change unsynced.
		return processMapChangeError(error, mChange);
	}
}
