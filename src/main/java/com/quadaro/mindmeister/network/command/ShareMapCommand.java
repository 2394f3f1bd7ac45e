/*
 * Shares an online map with a collaborator's email address and reacts to the server's reply. The
 * constructor fixes every request value. generateParams turns those fields into the request
 * parameters. processResponse passes the stored timestamp to a TimestampUpdater and posts a
 * map-shared notification. processError forwards the server's error code and message through
 * sendError.
 */
package com.quadaro.mindmeister.network.command;

import com.quadaro.mindmeister.StringResources;
import com.quadaro.mindmeister.data.logging.Log;
import com.quadaro.mindmeister.network.model.MMResponse;

import java.util.HashMap;
import java.util.List;

import androidx.core.util.Pair;

import oc.TimestampUpdater;

public class ShareMapCommand extends Command {
    private static final String CMD_KEY = "ShareMapCommand";
    private final String mEmail;
    private final String mMessage;
    private final long mOnlineMapID;
    private final boolean mReadonly;
    private final long mCreatedAtTimestamp;

    /**
     * The timestamp argument is not sent with the request; it is kept only for processResponse,
     * which hands it to TimestampUpdater.
     */
    public ShareMapCommand(long aOnlineMapId, String aEmail, String aMessage, boolean aReadonly, long updatedAtTimestamp) {
        mOnlineMapID = aOnlineMapId;
        mEmail = aEmail;
        mMessage = aMessage;
        mReadonly = aReadonly;
        mCreatedAtTimestamp = updatedAtTimestamp;
    }

    /**
     * Returns true once all five pairs are appended. If an exception is thrown part way, it is
     * logged and false is returned, and the pairs added before it stay in aParams.
     */
    @Override public boolean generateParams(List<Pair<String, String>> aParams) {
        try {
            Log.l("ShareMapCommand generateParams");
            aParams.add(new Pair<>("method", "mm.maps.share"));
            aParams.add(new Pair<>("map_id", String.valueOf(mOnlineMapID)));
            aParams.add(new Pair<>("collaborators", mEmail));
            aParams.add(new Pair<>("message", mMessage));
            aParams.add(new Pair<>("allow_sub_sharing", String.valueOf(mReadonly)));
            return true;
        }
        catch (Exception ex) {
            Log.i(ex);
            return false;
        }

    }

    @Override public boolean requiresAuthentication() {
        return true;
    }

    @Override public String getCommandKey() {
        return CMD_KEY;
    }

    /**
     * Each branch, including the default, ends in sendError with the code and the localized
     * message, and the method returns true for every code.
     */
    @Override public boolean processError(MMResponse aResponse) {
        Log.l("processError for ShareMapCommand");
        int aErrCode = aResponse.getErrorCode();
        // The message is looked up through mContext, so mContext must be set before an error
        // response is processed.
        String aErrMsg = aResponse.getErrorMessage(mContext);
        switch (aErrCode) {
            case 21:
            case 22:
            case 30:

                sendError(aErrCode, aErrMsg);
                break;

            // errors to report
            case 96:
            case 97:
            case 100:
            case 112:
                sendError(aErrCode, aErrMsg);
                sendError(aErrCode, aErrMsg);
                break;

            case 98:
                sendError(98, aErrMsg);
                break;

            default:
                sendError(aErrCode, aErrMsg);
        }
        return true;
    }

    /**
     * The response body in aResponseObj is never read; reaching this method alone triggers the
     * timestamp update and the notification.
     */
    @Override public boolean processResponse(HashMap<String, Object> aResponseObj) {
        new TimestampUpdater().update(mCreatedAtTimestamp);
        sendNotification("com.quadaro.mindmeister.MapShared", mContext.getString(StringResources.MAP_SHARED));
        return true;
    }
}
