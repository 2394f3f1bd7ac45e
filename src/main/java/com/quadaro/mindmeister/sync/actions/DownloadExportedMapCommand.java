/*
 * Queues an authorized download of an exported map file with Android's DownloadManager.
 * makeHTTPCall finds the map by online ID and builds the file name from the root node title, the
 * online ID and the export extension. It then enqueues a request for the export URL with the user
 * token as the Authorization header, and the system performs the transfer and shows a completion
 * notification. generateParams, processResponse and processError do nothing and return true.
 */
package com.quadaro.mindmeister.sync.actions;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.data.ExportOption;
import com.quadaro.mindmeister.db.MindMap;
import com.quadaro.mindmeister.sync.ApiClient;
import com.quadaro.mindmeister.sync.SyncError;
import com.quadaro.mindmeister.utils.Utils;

import cz.msebera.android.httpclient.NameValuePair;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * Downloads the specified exported map with token authorization
 */
public class DownloadExportedMapCommand extends Command {

    private Long mMapOnlineId;
    private ExportOption mExportOption;

    /**
     * constructor generating an exported map download command
     *
     * @param mapOnlineId  the online id of the selected map
     * @param exportOption the export format to download
     */
    public DownloadExportedMapCommand(Long mapOnlineId, ExportOption exportOption) {
        this.mMapOnlineId = mapOnlineId;
        this.mExportOption = exportOption;
    }

    @Override
    protected boolean makeHTTPCall(CallHandler callHandler) {
        try {
            DataManager dm = DataManager.getInstance();
            final MindMap mindMap = dm.getMapWithOnlineID(mMapOnlineId);

            // For example, root title "Plan", online ID 42 and extension "pdf" give "Plan_42.pdf".
            final String fileName = mindMap.getRootNode().getTitle() + "_" + mMapOnlineId + "." + mExportOption.getFileExtension();
            // Only getName of this file is used below. If the download directory or the map is
            // null, a call on it throws and the catch reports error -30.
            File newFile = createNewFile(fileName);

            final String userToken = getUserToken();
            if (userToken != null) {
                DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
                Uri uri = Uri.parse(ApiClient.getExportUrl(mExportOption, mMapOnlineId));
                DownloadManager.Request request = new DownloadManager.Request(uri);
                // The request writes into the public Downloads directory under fileName,
                // independent of the directory createNewFile used.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, newFile.getName());
                request.setTitle(fileName);
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setMimeType(mExportOption.getMimeType());
                request.addRequestHeader("Authorization", userToken);
                // Returning true means the download is queued; its completion does not come back
                // through this command.
                downloadManager.enqueue(request);
                return true;
            }
            else {
                // A null token reports the token error and queues nothing.
                sendUserTokenNullError();
                return false;
            }

        } catch (Exception e) {
            // Every exception gives the same -30 error with the error_unexpectedErrorNoNetwork
            // text, whatever the cause.
            sendError(-30, mContext.getString(R.string.error_unexpectedErrorNoNetwork));
            return false;
        }
    }

    private File createNewFile(String name) {
        File root = Utils.getDownloadDirectory();
        // Returns null when Utils.getDownloadDirectory returns null.
        return root != null ? new File(root, name) : null;
    }

    @Override
    protected boolean requiresAuthentication() {
        return true;
    }

    @Override
    public boolean generateParams(List<NameValuePair> params) {
        return true;
    }

    @Override
    public boolean processResponse(HashMap<String, Object> response) {
        return true;
    }

    @Override
    public boolean processError(SyncError errorValue) {
        return true;
    }

    @Override
    public String getCommandKey() {
        // The key is "DownloadExportMapCommand", which differs from the class name.
        return "DownloadExportMapCommand";
    }

}
