/*
 * Asks the server which export formats one map supports and turns the answer into a list of
 * ExportOption objects. That list is delivered in a "MapExported" notification together with the
 * local map ID. The online ID is only used as the request parameter, and the local ID is only used
 * in the intent. Server failures are forwarded or logged in processError.
 */
package com.quadaro.mindmeister.sync.actions;

import android.content.Intent;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.quadaro.mindmeister.data.ExportOption;
import com.quadaro.mindmeister.data.ExportOptionFactory;
import com.quadaro.mindmeister.sync.SyncError;
import com.quadaro.mindmeister.utils.Utils;
import com.quadaro.mindmeister.utils.Logger;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExportMapCommand extends Command {

    /**
     * mMapId is the local ID put into the result intent, and mMapOnlineId is the ID sent to the
     * server.
     */
    private Long mMapId, mMapOnlineId;

    public ExportMapCommand(Long localMapId, Long onlineMapId) {
        mMapId = localMapId;
        mMapOnlineId = onlineMapId;
    }

    @Override
    protected boolean requiresAuthentication() {
        return true;
    }

    @Override
    public boolean generateParams(List<NameValuePair> params) {
        params.add(new BasicNameValuePair("map_id", "" + mMapOnlineId));
        params.add(new BasicNameValuePair("method", "mm.maps.export"));
        return true;
    }

    /**
     * Process command response success.
     */
    @Override
    public boolean processResponse(HashMap<String, Object> response) {
        ExportOptionFactory exportOptionFac = ExportOptionFactory.getInstance();
        try {
            List<ExportOption> exportOptions = new ArrayList<ExportOption>();
            // Each entry under "export" is one format. The "image" key holds a list of maps whose
            // "content" strings are each looked up, so an "image" list of two items yields up to
            // two options. Every other key's value is read as a single string and yields at most
            // one option.
            for (Map.Entry<String, Object> exportEntry : ((Map<String, Object>) response.get("export")).entrySet()) {
                if (exportEntry.getKey().equals("image")) {
                    ArrayList<Map<String, Object>> imageFormats = (ArrayList<Map<String, Object>>) exportEntry.getValue();
                    for (int i = 0; i < imageFormats.size(); i++) {
                        ExportOption exportOption = exportOptionFac.getExportOption(Utils.getString(imageFormats.get(i), "content"));
                        // The factory returns null for strings it does not recognise, and those
                        // formats are dropped.
                        if (exportOption != null) {
                            exportOptions.add(exportOption);
                        }
                    }
                } else {
                    ExportOption exportOption = exportOptionFac.getExportOption((String) exportEntry.getValue());
                    if (exportOption != null) {
                        exportOptions.add(exportOption);
                    }
                }
            }
            Intent i = new Intent("com.quadaro.mindmeister.MapExported");
            i.putExtra("MAP_ID", mMapId);
            // The list is always an ArrayList, so it can be passed through the intent as a
            // Serializable extra.
            i.putExtra("com.quadaro.mindmeister.MapExportedOptions", (Serializable) exportOptions);
            sendNotification(i);

        } catch (Exception e) {
            Logger.logException(e);
        }
        return true;
    }

    @Override
    public boolean processError(SyncError error) {
        Logger.warn("processError for ExportMapCommand");

        int errorCode = error.getCode();
        String errorMsg = error.getMessage(mContext);
        // Codes 20, 96, 97, 100 and 112 are logged to Crashlytics and forwarded. Code 98 is
        // forwarded only. Other codes are logged but not reported through sendError.
        switch (errorCode) {
            case 20:
            case 96:
            case 97:
            case 100:
            case 112:
                exception = new Exception("ExportMapCommand@processError.com");
                Crashlytics.getInstance().core.log(Log.ERROR, "ExportMapCommand@processError.com"
                        , "ERROR CODE: " + errorCode + ", ERROR MSG: " + errorMsg);
                Crashlytics.getInstance().core.logException(exception);
                sendError(errorCode, errorMsg);
                break;
            case 98:
                sendError(98, errorMsg);
                break;
            default:
                exception = new Exception("ExportMapCommand@processError.com");
                Crashlytics.getInstance().core.log(Log.ERROR, "ExportMapCommand@processError.com"
                        , "ERROR CODE: " + errorCode + ", ERROR MSG: " + errorMsg);
                Crashlytics.getInstance().core.logException(exception);
        }
        return true;
    }

    @Override
    public String getCommandKey() {
        return "ExportMapCommand";
    }
}
