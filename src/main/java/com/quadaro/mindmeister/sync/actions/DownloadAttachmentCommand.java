/*
 * Downloads one attachment's file with the user's authorization headers and announces the outcome
 * with broadcast intents instead of the usual request and response path. makeHTTPCall loads the
 * Attachment by local ID, builds the file URL from its online ID and hands it to
 * ApiClient.downloadFile. A non-null result broadcasts attachment_download_complete, while a null
 * result or any exception broadcasts attachment_download_failed; both carry attachment_id.
 * generateParams adds nothing, processResponse returns false, and processError reports a fixed set
 * of codes and returns false for the rest.
 */
package com.quadaro.mindmeister.sync.actions;

import android.content.Intent;

import com.crashlytics.android.Crashlytics;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.Attachment;
import com.quadaro.mindmeister.sync.ApiClient;
import com.quadaro.mindmeister.sync.SyncError;
import com.quadaro.mindmeister.utils.Logger;

import cz.msebera.android.httpclient.NameValuePair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * A class providing direct file download from a server with authorisation
 */
public class DownloadAttachmentCommand extends Command {

    /**
     * Local ID of the attachment. It is the lookup key and also the attachment_id extra in every
     * broadcast, so receivers can match results to attachments.
     */
    private Long mAttachmentID;

    /**
     * constructor creating the download attachment command
     *
     * @param attachmentID the attachment id of the attachment to download
     */
    public DownloadAttachmentCommand(Long attachmentID) {
        mAttachmentID = attachmentID;
    }

    @Override
    protected boolean makeHTTPCall(CallHandler callHandler) {
        boolean retval = true;
        try {
            Attachment attachment = DataManager.getInstance().getAttachmentWithID(mAttachmentID);
            ArrayList<NameValuePair> params = new ArrayList<>();
            String url;
            getUserToken();
            // The path is made from the attachment's online ID plus the fixed segment
            // attachment_file. A null online ID throws at toString and ends in the failed
            // broadcast.
            url = String.format(Locale.getDefault(), "https://www.app.example/api/v2/files/%s/%s", attachment.getOnlineID().toString(), "attachment_file");
            // An empty params list is passed, and any non-null return counts as success.
            if (ApiClient.downloadFile(url, params, getHeaders(), attachment) != null) { // success
                Logger.debug("attachment download successfull");
                Intent intent = new Intent("attachment_download_complete");
                intent.setAction("attachment_download_complete");
                intent.putExtra("attachment_id", mAttachmentID);
                sendNotification(intent);
            } else { // error found!
                Logger.debug("attachment download failed!");
                Intent intent = new Intent("attachment_download_failed");
                intent.setAction("attachment_download_failed");
                intent.putExtra("attachment_id", mAttachmentID);
                sendNotification(intent);
            }

        } catch (Exception ex) {
            // Any exception, including a failed database lookup, is logged and broadcast as
            // failed. This is the only case that returns false; a null download result still
            // returns true.
            Logger.logError(ex);
            Intent intent = new Intent("attachment_download_failed");
            intent.setAction("attachment_download_failed");
            intent.putExtra("attachment_id", mAttachmentID);
            sendNotification(intent);
            retval = false;
        }
        return retval;
    }

    @Override
    public boolean generateParams(List<NameValuePair> params) {
        return true;
    }

    @Override
    public boolean processResponse(HashMap<String, Object> response) {
        return false;
    }

    @Override
    public boolean processError(SyncError errorValue) {
        Logger.info("processError for DownloadAttachmentCommand");

        int code = errorValue.getCode();
        String message = errorValue.getMessage(mContext);

        switch (code) {
            // Code 98 is only reported. Codes 96, 97, 100 and 112 are also logged to Crashlytics
            // at level 6 first.
            case 98:
                sendError(code, message);
                break;
            case 97:
            case 100:
            case 96:
            case 112:
                exception = new Exception("DownloadAttachmentCommand@processError.com");
                Crashlytics.getInstance().core.log(6, "DownloadAttachmentCommand@processError.com", "ERROR CODE: " + code + ", ERROR MSG: " + message);
                Crashlytics.getInstance().core.logException(exception);
                sendError(code, message);
                break;
            default:
                // Any other code returns false without sending anything.
                return false;
        }
        return true;
    }

    @Override
    public String getCommandKey() {
        return "DownloadAttachmentCommand";
    }

    @Override
    protected boolean requiresAuthentication() {
        return true;
    }

}
