/*
 * Commits an edited node task to the server as an "mm.ideas.change" request whose "task" parameter
 * is one comma-separated string. toOnlineString builds that string from the
 * EditNodeExtraTaskChange. generateParams sends it with the map's and node's online IDs.
 * processResponse stores the returned revision on the node and its map, then hands the change to
 * setMapChangeSynced. processError reacts to the server's error codes.
 */
package com.quadaro.mindmeister.sync.actions;

import android.util.Log;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.changes.EditNodeExtraTaskChange;
import com.quadaro.mindmeister.data.DataBaseException;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.MindMap;
import com.quadaro.mindmeister.db.Node;
import com.quadaro.mindmeister.db.Person;
import com.quadaro.mindmeister.sync.SyncError;
import com.quadaro.mindmeister.utils.Utils;
import com.quadaro.mindmeister.utils.Logger;

import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.NameValuePair;

import java.util.HashMap;
import java.util.List;

public class ChangeNodeExtraTaskCommand extends MapChangeCommand {

    /**
     * The EditNodeExtraTaskChange that contains all the information about the change that this class is going to commit.
     */
    private EditNodeExtraTaskChange mEditNodeExtraTaskChange;

    /**
     * Constructor that takes the EditNodeExtraTaskChange that this class is going to commit.
     *
     * @param mEditNodeExtraTaskChange EditNodeExtraTaskChange that this class is going to commit
     */
    public ChangeNodeExtraTaskCommand(EditNodeExtraTaskChange mEditNodeExtraTaskChange) {
        // Only the node ID is passed up, with null in the map slot; getMapOnlineID and
        // getNodeOnlineID supply the IDs that generateParams sends.
        super(null, mEditNodeExtraTaskChange.getNodeID());
        this.mEditNodeExtraTaskChange = mEditNodeExtraTaskChange;
    }

    @Override
    protected boolean requiresAuthentication() {
        return true;
    }

    @Override
    public boolean generateParams(List<NameValuePair> params) {
        // There is no catch here; the method returns true whenever it runs to the end.
        params.add(new BasicNameValuePair("method", "mm.ideas.change"));
        String taskString = toOnlineString();
        params.add(new BasicNameValuePair("map_id", String.valueOf(getMapOnlineID())));
        params.add(new BasicNameValuePair("idea_id", String.valueOf(getNodeOnlineID())));
        // taskString is built by a StringBuilder and is never null, so String.valueOf passes it
        // through as is.
        params.add(new BasicNameValuePair("task", String.valueOf(taskString)));

        return true;
    }

    /**
     * Produces five fields joined by four commas: end date, person name, person online ID, begin
     * date, duration. For end "E", person "P" with online ID 42, begin "B" and duration text "D",
     * the result is "E,P,42,B,D". With no resolvable person it is "E,,,B,D". Dates are joined by
     * string concatenation, so a null date appears as "null".
     */
    private String toOnlineString() {
        StringBuilder sb = new StringBuilder();

        // The default ",," keeps the field count at five when the lookup below fails.
        String assignedPersonString = ",,";
        try {
            // Without a resolvable assigned person the person fields stay empty
            Person assignedPerson = DataManager.getInstance().getPersonWithID(mEditNodeExtraTaskChange.getNewAssignedPersonID());
            // Any exception, including one from a null person, is swallowed here and the default
            // string is kept.
            assignedPersonString = assignedPerson.getFullName() + "," + assignedPerson.getOnlineID() + ",";
        } catch (Exception ignored) {
        }

        // The duration field comes from Utils.getDurationString with the new duration and its
        // unit. Nothing follows it, so the string has no trailing comma.
        sb.append(mEditNodeExtraTaskChange.getNewEndDate() + ",")
                .append(assignedPersonString)
                .append(mEditNodeExtraTaskChange.getNewBeginDate() + ",")
                .append(Utils.getDurationString(mEditNodeExtraTaskChange.getNewDuration(), mEditNodeExtraTaskChange.getNewDurationUnit()));

        return sb.toString();
    }

    @Override
    public boolean processResponse(HashMap<String, Object> aResponse) {
        // The revision is read before the try, so only database failures on the node or map go to
        // the catch.
        Long rev = Utils.getLong(aResponse, "revision");
        try {
            Node node = DataManager.getInstance().getNodeWithID(mEditNodeExtraTaskChange.getNodeID());
            // The node is saved with the revision before its map. If the map step fails, the node
            // keeps the new revision.
            node.setRevision(rev);
            node.update();

            MindMap map = node.getMap();
            map.setRevision(rev);
            map.update();

        } catch (DataBaseException e) {
            sendError(-1, mContext.getString(R.string.errDB), mContext.getString(R.string.errDBExt));
            Logger.logException(e);
            return false;
        }

        // Reached only after both updates are written.
        setMapChangeSynced(mEditNodeExtraTaskChange);
        Logger.logDebug("processResponse for ChangeNodeExtraTaskCommand success");
        return true;
    }

    @Override
    public boolean processError(SyncError error) {
        Logger.logDebug("processError for ChangeNodeExtraNoteCommand");
        int errorCode = error.getCode();
        String errorMsg = error.getMessage(mContext);

        // Code 33 shows a toast, marks the map view-only, saves it and posts "refresh_mapview".
        // Code 20 posts "copy_map_required". Codes 96, 97, 100 and 112 report to Crashlytics and
        // call sendError. Code 98 calls sendError only. Other codes are only reported to
        // Crashlytics.
        switch (errorCode) {
            case 33: {
                Toast.makeText(mContext, R.string.error_33, Toast.LENGTH_LONG).show();
                MindMap map = getMap();
                map.setIsViewonly(true);
                map.update();
                sendNotification("refresh_mapview", "");
            }
            break;
            case 20: {
                sendNotification("copy_map_required", "");
            }
            break;
            case 96: {
                exception = new Exception("ChangeNodeExtraNoteCommand@processError.com");
                Crashlytics.getInstance().core.log(Log.ERROR, "ChangeNodeExtraNoteCommand@processError.com", "ERROR CODE: " + errorCode + ", ERROR MSG: " + errorMsg);
                Crashlytics.getInstance().core.logException(exception);
                sendError(errorCode, errorMsg);
            }
            break;
            case 97:
            case 100:
            case 112:
                exception = new Exception("ChangeNodeExtraNoteCommand@processError.com");
                Crashlytics.getInstance().core.log(Log.ERROR, "ChangeNodeExtraNoteCommand@processError.com", "ERROR CODE: " + errorCode + ", ERROR MSG: " + errorMsg);
                Crashlytics.getInstance().core.logException(exception);
                sendError(errorCode, errorMsg);
                break;
            case 98: {
                sendError(errorCode, errorMsg);
            }
            break;
            default: {
                exception = new Exception("ChangeNodeExtraNoteCommand@processError.com");
                Crashlytics.getInstance().core.log(Log.ERROR, "ChangeNodeExtraNoteCommand@processError.com", "ERROR CODE: " + errorCode + ", ERROR MSG: " + errorMsg);
                Crashlytics.getInstance().core.logException(exception);
            }

        }


        // Every error code ends with a true result, and no branch passes the change to
        // setMapChangeSynced.
        return true;
    }

    @Override
    public String getCommandKey() {
        return "ChangeNodeExtraNoteCommand";
    }
}
