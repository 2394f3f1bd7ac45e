/*
 * Turns a pending local folder creation into an "mm.folders.add" request and links the local
 * Folder row to the server's answer. generateParams builds the request from the change's title and
 * the parent folder's online id. processResponse stores the server id on the local folder.
 * processError either deletes the local folder and hands the change to setGlobalChangeSynced, or
 * reports the failure. The change held in mFolderChange is the only state these methods share.
 */
package com.quadaro.mindmeister.sync.actions;

import android.util.Log;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.changes.CreateFolderChange;
import com.quadaro.mindmeister.data.DataBaseException;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.Folder;
import com.quadaro.mindmeister.sync.SyncError;
import com.quadaro.mindmeister.utils.Utils;
import com.quadaro.mindmeister.utils.Logger;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddFolderCommand extends Command {

    /**
     * The queued change this command replays; it supplies the title, the local folder id and the
     * local parent folder id.
     */
    private CreateFolderChange mFolderChange;

    public AddFolderCommand(CreateFolderChange folderChange) {
        super();
        mFolderChange = folderChange;
    }

    @Override
    protected boolean requiresAuthentication() {
        return true;
    }

    @Override
    public boolean generateParams(List<NameValuePair> pairs) {
        Logger.debug("generateParams for AddFolder Command");
        pairs.add(new BasicNameValuePair("method", "mm.folders.add"));
        pairs.add(new BasicNameValuePair("name", mFolderChange.getTitle()));

        try {
            // The parent is looked up by its local id, and its online id is sent only when that
            // parent already has one. If the lookup throws, the error is logged and the request
            // still goes out without parent_id, so true is returned in every case.
            Folder folder = DataManager.getInstance().getFolderWithID(mFolderChange.getParentFolderID());

            if (folder.getOnlineID() != null) {
                pairs.add(new BasicNameValuePair("parent_id", folder.getOnlineID() + ""));
            }
        } catch (Exception e) {
            Logger.error(e);
        }

        return true;
    }

    @Override
    public boolean processResponse(HashMap<String, Object> jsonResponse) {
        try {
            String stat = (String)jsonResponse.get("stat");
            // setGlobalChangeSynced runs only on an "ok" stat, but the folder id below is read
            // from the response either way.
            if (stat.equalsIgnoreCase("ok")) {
                setGlobalChangeSynced(mFolderChange);
            }
            Map folderData = (Map) jsonResponse.get("folder");

            Folder folder = DataManager.getInstance().getFolderWithID(mFolderChange.getFolderID());
            // The id under "folder" becomes this folder's online id, which generateParams of a
            // later child folder sends as parent_id.
            folder.setOnlineID(Utils.getLong(folderData, "id"));
            folder.setIsSyncedFolder(true);
            folder.update();
        } catch (DataBaseException e) {
            // Only DataBaseException is caught here; the method returns true either way.
            sendError(-10, mContext.getString(R.string.errDB), mContext.getString(R.string.errDBExt));
            Logger.error(e);
        }

        return true;
    }

    @Override
    public boolean processError(SyncError error) {
        Logger.debug("processError for AddFolderCommand");

        int errorCode = error.getErrorCode();
        String msg = error.getMessage(mContext);

        switch (errorCode) {
            case 10:
            case 20:
            case 30:
            case -50:
            case 33:
                // For these codes the local folder is deleted, and setGlobalChangeSynced runs
                // after the try even when the delete fails, so the change is handed over in both
                // cases.
                try {
                    DataManager.getInstance().getFolderWithID(mFolderChange.getFolderID()).delete();
                    if (errorCode == 33) {
                        Toast.makeText(mContext, R.string.error_33, Toast.LENGTH_LONG).show();
                    }
                } catch (DataBaseException e1) {
                    sendError(-1, mContext.getString(R.string.errDB), mContext.getString(R.string.errDBExt));
                    Logger.error(e1);
                }
                setGlobalChangeSynced(mFolderChange);
                break;
            case 112:
            case 100:
            case 97:
            case 96:
                // These four codes go to Crashlytics and to sendError, 98 goes only to sendError,
                // and any unlisted code goes only to Crashlytics with no sendError.
                exception = new Exception("AddFolderCommand@processError.com");
                Crashlytics.getInstance().core.log(Log.ERROR, "AddFolderCommand@processError.com", "ERROR CODE: " + errorCode + ", ERROR MSG: " + msg);
                Crashlytics.getInstance().core.log(Log.ERROR, "AddFolderCommand@processError.com", "ERROR CODE: " + errorCode + ", ERROR MSG: " + msg);
                Crashlytics.getInstance().core.logException(exception);
                sendError(errorCode, msg);
                break;
            case 98:
                sendError(98, msg);
                break;
            default:
                exception = new Exception("AddFolderCommand@processError.com");
                Crashlytics.getInstance().core.log(Log.ERROR, "AddFolderCommand@processError.com", "ERROR CODE: " + errorCode + ", ERROR MSG: " + msg);
                Crashlytics.getInstance().core.logException(exception);
                break;
        }

        return true;
    }

    @Override
    public String getCommandKey() {
        return "AddFolderCommand";
    }
}
