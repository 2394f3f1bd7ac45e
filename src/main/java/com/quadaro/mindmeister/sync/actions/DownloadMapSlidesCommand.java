/*
 * Replaces the slides of one map with the ones the server returns. generateParams requests
 * mm.maps.getSlides for the online map ID. processResponse looks up the local map by that ID,
 * deletes its existing slides and slide nodes, then recreates each slide through
 * ParsingHelper.createSlide. When the response has no slide, the map is marked as having no
 * presentation. Both outcomes send a SlidesDownloaded broadcast.
 */
package com.quadaro.mindmeister.sync.actions;

import android.content.Intent;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.quadaro.mindmeister.data.DataBaseException;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.MindMap;
import com.quadaro.mindmeister.sync.SyncError;
import com.quadaro.mindmeister.utils.JsonUtils;
import com.quadaro.mindmeister.utils.Logger;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadMapSlidesCommand extends Command {
    /**
     * Used both as the request's map_id and to find the local map.
     */
    private Long mOnlineMapID;

    public DownloadMapSlidesCommand(Long onlineMapID) {
        this.mOnlineMapID = onlineMapID;
    }

    @Override
    protected boolean requiresAuthentication() {
        return true;
    }

    @Override
    public String getCommandKey() {
        return "DownloadMapSlidesCommand";
    }


    @Override
    public boolean generateParams(List<NameValuePair> params) {
        params.add(new BasicNameValuePair("method", "mm.maps.getSlides"));
        // String concatenation turns a null ID into the text "null".
        params.add(new BasicNameValuePair("map_id", mOnlineMapID + ""));
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean processResponse(HashMap<String, Object> response) {
        Logger.verbose(JsonUtils.toJsonString(response));

        Map<String, Object> slidesMap = (Map<String, Object>) response.get("slides");
        // A single slide arrives as a map and several arrive as a list, so both shapes are handled
        // below.
        Object slide = slidesMap.get("slide");

        try {
            MindMap map = DataManager.getInstance().getMapWithOnlineID(mOnlineMapID);
            // Existing slides are removed first, so the response fully replaces them instead of
            // adding to them.
            DataManager.getInstance().deleteAllMapSlidesAndSlideNodes(map);

            if (slide != null) {
                if (slide instanceof List) {
                    List<Map<String, Object>> slidesList = (List<Map<String, Object>>) slidesMap.get("slide");
                    for (Map<String, Object> slideMap : slidesList) {
                        ParsingHelper.createSlide(mContext, slideMap, map);
                    }
                } else {
                    Map<String, Object> slideMap = (Map<String, Object>) slidesMap.get("slide");
                    ParsingHelper.createSlide(mContext, slideMap, map);
                }
                map.update();

                Intent intent = new Intent("com.quadaro.mindmeister.SlidesDownloaded");
                intent.setAction("com.quadaro.mindmeister.SlidesDownloaded");
                this.mContext.sendBroadcast(intent);
            } else {

                // Only this branch writes the presentation flag; the slides branch above leaves it
                // as it was.
                map.setHasPresentation(false);
                map.update();

                Intent intent = new Intent("com.quadaro.mindmeister.SlidesDownloaded");
                intent.setAction("com.quadaro.mindmeister.SlidesDownloaded");
                this.mContext.sendBroadcast(intent);
            }
        } catch (DataBaseException e) {
            // A missing local map or a failed write is reported with code -20. No SlidesDownloaded
            // broadcast is sent then, and true is still returned.
            sendError(-20, "error on transaction: " + e.getLocalizedMessage());
        }
        return true;
    }

    @Override
    public boolean processError(SyncError error) {
        Logger.warning("processError for DownloadMapSlidesCommand");
        int errorCode = error.getCode();
        String errorMessage = error.getMessage(this.mContext);

        // Every path returns true. Codes 96, 97, 100 and 112 are logged to Crashlytics and
        // reported, 98 is only reported, and any other code is only logged.
        switch (errorCode) {
            case 96:
            case 97:
            case 100:
            case 112:
                this.exception = new Exception("DownloadMapSlidesCommand@processError.com");
                Crashlytics.getInstance().core.log(Log.ERROR,
                        this.exception.getMessage(),
                        "ERROR CODE: " + errorCode + ", ERROR MSG: " + errorMessage);
                Crashlytics.getInstance().core.logException(this.exception);
                sendError(errorCode, errorMessage);
                return true;

            case 98:
                sendError(98, errorMessage);
                return true;
            default:
                this.exception = new Exception("DownloadMapSlidesCommand@processError.com");
                Crashlytics.getInstance().core.log(Log.ERROR,
                        this.exception.getMessage(),
                        "ERROR CODE: " + errorCode + ", ERROR MSG: " + errorMessage);
                Crashlytics.getInstance().core.logException(this.exception);
        }
        return true;
    }
}
