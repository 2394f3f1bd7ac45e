/*
 * Requests one page of public maps from the server, saves each returned entry locally as a
 * view-only public map in the public folder, and then broadcasts that the list has been
 * downloaded. The constructor clamps the paging values and turns the order code into a sort
 * keyword, and generateParams sends these as request parameters. processResponse reads the
 * "maps"/"map" list, builds a MindMap for each entry, queues an image sync for it and inserts it,
 * all inside one database transaction. processError forwards server failures through sendError and
 * records most of them with Crashlytics.
 */
package com.quadaro.mindmeister.sync.actions;

import android.content.Intent;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.quadaro.mindmeister.data.DataBaseException;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.Folder;
import com.quadaro.mindmeister.db.MindMap;
import com.quadaro.mindmeister.sync.ImageSyncHelper;
import com.quadaro.mindmeister.sync.SyncError;
import com.quadaro.mindmeister.utils.Utils;
import com.quadaro.mindmeister.utils.JsonUtils;
import com.quadaro.mindmeister.utils.Logger;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadPublicMapsListCommand extends Command {

    /**
     * One-based page number sent as "page". After construction it always lies between 1 and 49.
     */
    private int page;
    private int pageEntries;
    private String sortOrder;
    private String searchText;

    /**
     * page, pageEntries and order must be non-null, because each one is unboxed in the comparisons
     * and the switch below.
     */
    public DownloadPublicMapsListCommand(Integer page, Integer pageEntries, Integer order, String searchText) {
        // Only values strictly between 0 and 50 are kept. For example, 0, 50 and -3 all become
        // page 1, while 49 stays 49.
        if (page > 0 && page < 50) {
            this.page = page;
        } else {
            this.page = 1;
        }

        // The same bounds apply to the page size, which falls back to 10. For example, 100 becomes
        // 10 and 25 stays 25.
        if (pageEntries > 0 && pageEntries < 50) {
            this.pageEntries = pageEntries;
        } else {
            this.pageEntries = 10;
        }

        // Codes 0, 1 and 2 map to "viewed", "rating" and "recent". Any other code, including a
        // negative one, falls back to "viewed".
        switch (order) {
            case 0:
                sortOrder = "viewed";
                break;
            case 1:
                sortOrder = "rating";
                break;
            case 2:
                sortOrder = "recent";
                break;
            default:
                sortOrder = "viewed";
        }

        // May be null, in which case generateParams sends no search parameter at all.
        this.searchText = searchText;
    }

    @Override
    protected boolean requiresAuthentication() {
        return true;
    }

    @Override
    public boolean generateParams(List<NameValuePair> params) {
        params.add(new BasicNameValuePair("method", "mm.maps.getPublicList"));

        params.add(new BasicNameValuePair("page", "" + page));
        params.add(new BasicNameValuePair("per_page", "" + pageEntries));
        params.add(new BasicNameValuePair("order", "" + sortOrder));
        // The null check is the only filter, so an empty string is still sent as an empty search
        // value.
        if(searchText!=null){
            params.add(new BasicNameValuePair("search", "" + searchText));
        }
        return true;
    }


    @Override
    public boolean processResponse(HashMap<String, Object> response) {
        Logger.info(JsonUtils.toJsonString(response));
        Map<String, String> mapAttributes;
        // No null check is made here, so the response must carry a "maps" object. A null or empty
        // "map" list is handled by the branch below.
        Map<String, Object> mapsHash = (Map<String, Object>) response.get("maps");
        List<Object> mapsList = (List<Object>) mapsHash.get("map");

        List<MindMap> result = new ArrayList<MindMap>();
        boolean stored = true;
        // With no entries, the database work is skipped, but the same broadcast is still sent and
        // the method returns true.
        if (mapsList != null && !mapsList.isEmpty()) {
            try {
                // A single transaction spans every insert on this page, so the rows are committed
                // together only if no DataBaseException occurs.
                DataManager.getInstance().beginTransaction();

                // The public folder is looked up once and then assigned to every map in the page.
                Folder publicFolder = DataManager.getInstance().getPublicFolder();

                for (Object entry : mapsList) {
                    mapAttributes = (Map<String, String>) entry;
                    MindMap map = new MindMap();
                    // Long.valueOf throws NumberFormatException when "id" or "owner" is missing or
                    // not numeric.
                    map.setOnlineID(Long.valueOf(mapAttributes.get("id")));
                    map.setTitle(mapAttributes.get("title"));
                    map.setIsDefault(false);
                    map.setIsFavourite(false);
                    map.setOwnerID(Long.valueOf(mapAttributes.get("owner")));
                    map.setDescription(mapAttributes.get("description"));
                    // Downloaded maps are always view-only and public. They are also not default,
                    // not favourite and not trashed, and they start at revision 0.
                    map.setIsViewonly(true);
                    map.setIsPublic(true);
                    map.setIsTrashed(false);
                    map.setFolder(publicFolder);
                    map.setRevision(0l);
                    map.setTheme(DataManager.getInstance().getDefaultMapTheme());
                    try {
                        // Both dates are parsed before either setter runs. If "modified" fails to
                        // parse, neither date is set, even when "created" parsed. The map is still
                        // stored either way.
                        Date createdDate = Utils.getDate(mapAttributes, "created");
                        Date modifiedDate = Utils.getDate(mapAttributes, "modified");
                        map.setCreationDate(createdDate);
                        map.setModificationDate(modifiedDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    result.add(map);

                    // The image sync is requested with the online ID before the map row is added.
                    ImageSyncHelper.syncImage(mContext, map.getOnlineID());
                    DataManager.getInstance().addMap(map);
                }
            } catch (DataBaseException e) {
                e.printStackTrace();
                stored = false;
            }
            if (stored) {
                DataManager.getInstance().setTransactionSuccessful();
            }
            // endTransaction runs whether or not the inserts succeeded.
            DataManager.getInstance().endTransaction();
            // notifiy
            Intent i = new Intent("com.quadaro.mindmeister.PublicMapListDownloaded");
            // This broadcast is sent even after a failed store. Listeners must use the return
            // value or the stored data to tell success from failure.
            i.setAction("com.quadaro.mindmeister.PublicMapListDownloaded");
            mContext.sendBroadcast(i);

        } else {
            Intent i = new Intent("com.quadaro.mindmeister.PublicMapListDownloaded");
            i.setAction("com.quadaro.mindmeister.PublicMapListDownloaded");
            mContext.sendBroadcast(i);
        }
        // Returns false only when a DataBaseException interrupted storing.
        return stored;
    }

    @Override
    public boolean processError(SyncError error) {
        Logger.warn("processError for DownloadPublicMapsListCommand");

        int errorCode = error.getCode();
        String errorMessage = error.getMessage(mContext);

        // Codes 96, 97, 100 and 112 are logged to Crashlytics and forwarded unchanged. Code 98 is
        // forwarded without logging. Every other code is logged and reported as 30, with the
        // server's message attached.
        switch (errorCode) {
            case 96:
            case 97:
            case 100:
            case 112:
                // Stores a new Exception in the inherited exception field and records it with
                // Crashlytics, after a log line that carries the code and message.
                exception = new Exception("DownloadPublicMapsListCommand@processError.com");
                Crashlytics.getInstance().core.log(Log.ERROR, "DownloadPublicMapsListCommand@processError.com"
                        , "ERROR CODE: " + errorCode + ", ERROR MSG: " + errorMessage);
                Crashlytics.getInstance().core.logException(exception);
                sendError(errorCode, errorMessage);
                break;
            case 98:
                sendError(errorCode, errorMessage);
                break;
            default:
                sendError(30, errorMessage);
                exception = new Exception("DownloadPublicMapsListCommand@processError.com");
                Crashlytics.getInstance().core.log(Log.ERROR, "DownloadPublicMapsListCommand@processError.com"
                        , "ERROR CODE: " + errorCode + ", ERROR MSG: " + errorMessage);
                Crashlytics.getInstance().core.logException(exception);
        }
        return true;
    }

    @Override
    public String getCommandKey() {
        return "DownloadPublicMapsListCommand";
    }

}
