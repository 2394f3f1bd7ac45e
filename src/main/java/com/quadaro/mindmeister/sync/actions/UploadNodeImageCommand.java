/*
 * Uploads a cached image file of a node as a multipart mm.images.add request, finding the file by
 * name in ImageCache. As with the attachment upload, getUploadFile both gates generateParams and
 * supplies the file to makeHTTPCall. The reply's revision and any error use the shared
 * MapChangeCommand handling.
 */
package com.quadaro.mindmeister.sync.actions;

import com.quadaro.mindmeister.changes.UploadNodeImageChange;
import com.quadaro.mindmeister.sync.SyncError;
import com.quadaro.mindmeister.utils.ImageCache;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * Uploads the image file of a node through mm.images.add (the file as the multipart part "file") and stores the revision.
 */
public class UploadNodeImageCommand extends MapChangeCommand {

	private UploadNodeImageChange mChange;

	public UploadNodeImageCommand(UploadNodeImageChange change) {
		super(change.getMapID(), change.getNodeID());
		mChange = change;
	}

	@Override
	public String getCommandKey() {
		return "UploadNodeImageCommand";
	}

	@Override
	protected boolean requiresAuthentication() {
		return true;
	}

	@Override
	protected File getUploadFile() {
		File file = ImageCache.getInstance().getFileWithFilename(mChange.getImgFileName());
		return file.exists() ? file : null;
	}

	@Override
	public boolean generateParams(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("method", "mm.images.add"));
		params.add(new BasicNameValuePair("map_id", String.valueOf(getMapOnlineID())));
		params.add(new BasicNameValuePair("idea_id", String.valueOf(getNodeOnlineID())));
		// This is false when the cached file is missing. Then no request is made, no error is
		// broadcast and the change is not marked synced.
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
