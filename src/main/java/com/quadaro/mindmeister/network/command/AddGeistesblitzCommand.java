/*
 * Sends a single quick-idea title to the server with mm.maps.insertGeistesblitz, optionally naming
 * the target map by its online id. It broadcasts a notification when the server accepts the idea.
 * Errors are only reported through sendError, and no local data is touched.
 */
package com.quadaro.mindmeister.network.command;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.network.model.MMResponse;

import androidx.core.util.Pair;

import logging.Logger;

import java.util.HashMap;
import java.util.List;

public class AddGeistesblitzCommand extends Command {

    private String mGeistesblitz;
    private String mMapOnlineId;
    private static final String CMD_KEY = "AddGeistesblitzCommand";

    /**
     * The online id is kept as text for the request; for example, the value 0 becomes "0".
     */
    public AddGeistesblitzCommand(String geistesblitz, long mapOnlineId) {
        mGeistesblitz = geistesblitz;
        mMapOnlineId = String.valueOf(mapOnlineId);
    }

    @Override
    public String getCommandKey() {
        return CMD_KEY;
    }

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public boolean generateParams(List<Pair<String, String>> params) {
        try {
            Logger.debug("AddGeistesblitzCommand generateParams");

            params.add(new Pair<>("method", "mm.maps.insertGeistesblitz"));
            params.add(new Pair<>("title", mGeistesblitz));

            // map_id is sent only when the id text has more than one character, so a single-digit
            // id such as 7 is left out.
            if (mMapOnlineId != null && mMapOnlineId.length() > 1) {
                params.add(new Pair<>("map_id", mMapOnlineId));
            }
        } catch (Exception e) {
            Logger.error(e);
            return false;
        }

        return true;
    }

    @Override
    public boolean processError(MMResponse response) {
        Logger.debug("processError for AddGeistesblitzCommand");

        int errorCode = response.getErrorCode();
        String message = response.getErrorMessage(mContext);
        // Cases that return true are reported once; 96, 97, 100, 112 and any unlisted code leave
        // the switch and also reach the sendError after it.
        switch (errorCode) {
            case -50:
            case 10:
            case 20:
            case 30:
                sendError(errorCode, message);
                return true;

            case 98:
                sendError(98, message);
                return true;

            case 99:
                sendError(errorCode, message);
                return true;

            case 31:
            case 32:
            case 33:
                sendError(errorCode, message);
                return true;
            case 96:
            case 97:
            case 100:
            case 112:
                sendError(errorCode, message);
                break;
            default:
                sendError(errorCode, message);
        }

        sendError(errorCode, message);

        return true;
    }

    @Override
    public boolean processResponse(HashMap<String, Object> data) {
        try {
            // The response body is not read; any reply that reaches this method counts as success.
            sendNotification("com.quadaro.mindmeister.BlitzideaAdded", mContext.getString(R.string.Added_Geistesblitz));
        } catch (Exception e) {
            Logger.error(e);
        }

        return true;
    }
}
