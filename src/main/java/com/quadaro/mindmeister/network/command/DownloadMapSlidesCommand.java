/*
 * Requests a map's slides by its online ID and replaces the locally stored slides with the ones
 * received. generateParams sets the "mm.maps.getSlides" method and the map ID. processResponse
 * finds the local map, deletes its existing slides and slide nodes, rebuilds them through
 * ParsingHelper.createSlide, saves the map and broadcasts "SlidesDownloaded". processError reports
 * every error code through sendError and counts each as handled.
 */
package com.quadaro.mindmeister.network.command;

import android.content.Intent;

import com.quadaro.mindmeister.model.datamanager.DataBaseException;
import com.quadaro.mindmeister.model.datamanager.DataManager;
import com.quadaro.mindmeister.network.model.MMResponse;
import com.quadaro.mindmeisterkit.model.MindMap;

import androidx.core.util.Pair;

import logging.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadMapSlidesCommand extends Command {
    public static final String CMD_KEY = "DownloadMapSlidesCommand";
    /**
     * Server-side map ID, sent as map_id and used again to find the local map when the response
     * arrives.
     */
    private Long mOnlineMapID;

    public DownloadMapSlidesCommand(Long mOnlineMapID) {
        super();

        this.mOnlineMapID = mOnlineMapID;
    }

    /**
     * generates the array with the Querys to send to the server
     */
    @Override
    public boolean generateParams(List<Pair<String, String>> params) {
        params.add(new Pair<>("method", "mm.maps.getSlides"));
        // Concatenating with "" turns a null ID into the text "null" instead of throwing.
        params.add(new Pair<>("map_id", "" + mOnlineMapID));
        return true;
    }


    @Override
    public boolean processError(MMResponse error) {
        Logger.debug("processError for DownloadMapSlidesCommand");
        boolean handled = false;
        int errorCode = error.getErrorCode();
        String errorMessage = error.getErrorMessage(mContext);

        // Every branch sends the error and the method returns true in all cases; the listed codes
        // differ from the default only in leaving by break.
        switch (errorCode) {
            case 96:
            case 97:
            case 100:
            case 112:
                handled = true;
                sendError(errorCode, errorMessage);
                break;
            case 98:
                handled = true;
                sendError(98, errorMessage);
                break;
            default:
                sendError(errorCode, errorMessage);
                return true;
        }

        return handled;
    }


    /**
     * Processes the response from the server
     *
     * @param res The HashMap for the parsed response from the server
     */
    @Override
    public boolean processResponse(HashMap<String, Object> res) {

        // If "slides" is absent, m is null and m.get throws a NullPointerException before the try
        // is entered.
        Map m = (Map) res.get("slides");
        // "slide" may hold a list of maps or a single map, and is null when the map has no slides;
        // the branches below handle each shape.
        Object slide = m.get("slide");

        try {
            MindMap map = DataManager.getInstance().getMapWithOnlineIdOrNull(mOnlineMapID);
            // Without a local map there is nothing to attach slides to, so the method returns
            // false before touching the database.
            if (map != null) {
                // Old slides are deleted before new ones are created, so a repeated download
                // replaces them instead of adding copies; this also runs when the response has no
                // slides.
                DataManager.getInstance().deleteAllMapSlidesAndSlideNodes(map);
            } else {
                return false;
            }

            if (slide != null) {
                // add the received
                if (slide instanceof List) {
                    // Each element of the list is passed to createSlide together with the local
                    // map.
                    List<Map> data = (List<Map>) m.get("slide");

                    for (Map s : data) {
                        ParsingHelper.createSlide(s, map);
                    }
                } else {
                    Map s = (Map) m.get("slide");
                    ParsingHelper.createSlide(s, map);
                }

                // persist
                DataManager.getInstance().database.getMapRepository().save(map);

                Intent i = new Intent("com.quadaro.mindmeister.SlidesDownloaded");
                i.setAction("com.quadaro.mindmeister.SlidesDownloaded");
                mContext.sendBroadcast(i);
            } else {
                // the map has no slides
                map.setHasPresentation(false);

                // persist
                DataManager.getInstance().database.getMapRepository().save(map);

                // The same broadcast is sent whether or not slides arrived, so receivers cannot
                // tell the two cases apart from the action alone.
                Intent i = new Intent("com.quadaro.mindmeister.SlidesDownloaded");
                i.setAction("com.quadaro.mindmeister.SlidesDownloaded");
                mContext.sendBroadcast(i);
            }

            // true if we did not have a problem with transaction
            return true;
        } catch (DataBaseException e) {
            // A database failure is reported with code -20 and the exception text, and the method
            // returns false.
            sendError(-20, "error on transaction: " + e.getLocalizedMessage());
            return false;
        }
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
