/*
 * Sends an mm.attachments.delete request for one attachment of a node, named by the attachment's
 * online id. On success the revision is stored and the change is marked synced; errors use
 * processMapChangeError.
 */
package com.quadaro.mindmeister.sync.actions;

import com.quadaro.mindmeister.changes.DeleteAttachmentChange;
import com.quadaro.mindmeister.sync.SyncError;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.util.HashMap;
import java.util.List;

/**
 * Removes an attachment from a node through mm.attachments.delete and stores the revision.
 */
public class DeleteAttachmentCommand extends MapChangeCommand {

	private DeleteAttachmentChange mChange;

	public DeleteAttachmentCommand(DeleteAttachmentChange change) {
		// With a null map id, getMap falls back to the node's map. If the node cannot be loaded,
		// there is no map either, and applyRevision updates neither.
		super(null, change.getNodeID());
		mChange = change;
	}

	@Override
	public String getCommandKey() {
		return "DeleteAttachmentCommand";
	}

	@Override
	protected boolean requiresAuthentication() {
		return true;
	}

	@Override
	public boolean generateParams(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("method", "mm.attachments.delete"));
		params.add(new BasicNameValuePair("map_id", String.valueOf(getMapOnlineID())));
		params.add(new BasicNameValuePair("idea_id", String.valueOf(getNodeOnlineID())));
		params.add(new BasicNameValuePair("attachment_id", String.valueOf(mChange.getAttachmentOnlineID())));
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
