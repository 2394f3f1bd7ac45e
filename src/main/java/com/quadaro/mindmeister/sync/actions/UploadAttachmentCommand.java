/*
 * Uploads a stored attachment file to a node as a multipart mm.attachments.add request.
 * getUploadFile is called twice: once by generateParams as a gate, and once by makeHTTPCall to
 * attach the file. Success stores the reply's revision on the node and the map; errors go through
 * processMapChangeError.
 */
package com.quadaro.mindmeister.sync.actions;

import com.quadaro.mindmeister.changes.UploadAttachmentChange;
import com.quadaro.mindmeister.sync.SyncError;
import com.quadaro.mindmeister.data.DataBaseException;
import com.quadaro.mindmeister.utils.Logger;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * Uploads the file of a node attachment through mm.attachments.add (the file as the multipart part "file") and stores the revision.
 */
public class UploadAttachmentCommand extends MapChangeCommand {

	private UploadAttachmentChange mChange;

	public UploadAttachmentCommand(UploadAttachmentChange change) {
		super(change.getMapID(), change.getNodeID());
		mChange = change;
	}

	@Override
	public String getCommandKey() {
		return "UploadAttachmentCommand";
	}

	@Override
	protected boolean requiresAuthentication() {
		return true;
	}

	@Override
	protected File getUploadFile() {
		try {
			// A missing file and a database failure while loading the attachment both give null.
			File file = mChange.getAttachment().getFile();
			return file.exists() ? file : null;
		} catch (DataBaseException e) {
			Logger.exception(e);
			return null;
		}
	}

	@Override
	public boolean generateParams(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("method", "mm.attachments.add"));
		params.add(new BasicNameValuePair("map_id", String.valueOf(getMapOnlineID())));
		params.add(new BasicNameValuePair("idea_id", String.valueOf(getNodeOnlineID())));
		// With no file this returns false, so makeHTTPCall sends nothing and broadcasts no error.
		// The change is not marked synced.
		return getUploadFile() != null;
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
