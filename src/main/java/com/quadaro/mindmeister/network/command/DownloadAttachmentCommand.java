/*
 * Downloads one attachment's file inside makeHTTPCall, while generateParams adds no parameters and
 * processResponse does no parsing. The attachment is looked up by its local ID and its node is
 * fetched. The download URL is built by filling the attachment's online ID into the configured
 * template, and URL, headers, node and attachment are handed to ImageFileResolver. The outcome is
 * announced by an intent that carries the local attachment ID, and server errors go through
 * processError.
 */
package com.quadaro.mindmeister.network.command;

import android.content.Intent;

import com.quadaro.mindmeister.app.Environment;
import com.quadaro.mindmeister.model.datamanager.DataManager;
import com.quadaro.mindmeister.network.model.MMResponse;
import com.quadaro.mindmeisterkit.model.Attachment;
import com.quadaro.mindmeisterkit.model.Node;

import androidx.core.util.Pair;

import logging.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import files.ImageFileResolver;

import urls.UrlConstants;

public class DownloadAttachmentCommand extends Command {

    public static final String CMD_KEY = "DownloadAttachmentCommand";

    /**
     * Local database ID of the attachment, not its server ID; makeHTTPCall resolves it to the
     * server ID and puts it unchanged into every result intent.
     */
    private Long mAttachmentID;

    public DownloadAttachmentCommand(Long attID) {
        super();

        mAttachmentID = attID;
    }


    @Override
    protected boolean makeHTTPCall(CallHandler callHandler) {
        // Any exception, such as a failed attachment or node lookup, is logged, reported by the
        // "attachment_download_failed" notification and returns false. A null download result
        // still returns true, and its failure is reported only by that notification.
        try {
            //prepare for the call
            Attachment att = DataManager.getInstance().getAttachmentWithID(mAttachmentID);
            Node node = DataManager.getInstance().getNodeWithID(att.getNodeID());

            // Passed to the download empty; nothing is added to it here.
            ArrayList<Pair<String, String>> params = new ArrayList<>();
            // The server-side ID, not mAttachmentID, goes into the URL; a null online ID throws
            // here and ends in the catch branch.
            String attachmentId = att.getOnlineID().toString();

            // String.format fills the Attachments.Download template with the online ID and then
            // the literal "attachment", in that order; a non-null download result counts as
            // success.
            if (ImageFileResolver.download(String.format(Locale.getDefault(), Environment.Companion.getApiEndpoints().getUrl(UrlConstants.Attachments.Download), attachmentId, "attachment"), params, getHeaders(), node, att) != null) {
                Logger.info("attachment download successfull");
                Intent i = new Intent("attachment_download_complete");
                i.setAction("attachment_download_complete");
                i.putExtra("attachment_id", mAttachmentID);
                sendNotification(i);
            } else {
                Logger.info("attachment download failed!");
                Intent i = new Intent("attachment_download_failed");
                i.setAction("attachment_download_failed");
                i.putExtra("attachment_id", mAttachmentID);
                sendNotification(i);
            }
            return true;
        } catch (Exception e) {
            Logger.logException(e);
            Intent i = new Intent("attachment_download_failed");
            i.setAction("attachment_download_failed");
            i.putExtra("attachment_id", mAttachmentID);
            sendNotification(i);
            return false;
        }
    }


    /**
     * generates the array with the Querys to send to the server
     */
    @Override
    public boolean generateParams(List<Pair<String, String>> params) {
        // No query parameters are added, because the request URL is built in makeHTTPCall.
        return true;
    }

    /**
     * Processes the response from the server
     *
     * @param res The HashMap forr the parsed response from the server
     */
    @Override
    public boolean processResponse(HashMap<String, Object> res) {
        // Returns false without reading the map; the download result is handled in makeHTTPCall.
        return false;
    }

    @Override
    public boolean processError(MMResponse error) {
        Logger.debug("processError for DownloadAttachmentCommand");
        boolean handled = false;
        int errorCode = error.getErrorCode();
        String errorMessage = error.getErrorMessage(mContext);

        // The listed codes are marked handled and passed to sendError with the server's message;
        // any other code is not reported and the method returns false.
        switch (errorCode) {
            case 96:
            case 97:
            case 100:
            case 112:
                handled = true;
                sendError(errorCode, errorMessage);
                sendError(errorCode, errorMessage);
                break;
            case 98:
                handled = true;
                sendError(98, errorMessage);
                break;

            default:
                break;
        }

        return handled;
    }

    /**
     * This CMD require an auth
     */
    @Override
    public boolean requiresAuthentication() {
        return true;
    }


    @Override
    public String getCommandKey() {
        return CMD_KEY;
    }
}
