/*
 * Downloads the server's default theme list and writes each theme locally through
 * ParsingHelper.createOrUpdateTheme inside one database transaction. Only if every write succeeds
 * is the transaction marked successful and a "ThemesDownloaded" broadcast sent, tagged with this
 * command's key. A database failure is reported as error -20, and the transaction is always ended
 * in the finally block.
 */
package com.quadaro.mindmeister.sync.actions;

import android.content.Intent;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.quadaro.mindmeister.data.DataBaseException;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.sync.SyncError;
import com.quadaro.mindmeister.utils.JsonUtils;
import com.quadaro.mindmeister.utils.Logger;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadThemesCommand extends Command {

    @Override
    protected boolean requiresAuthentication() {
        return true;
    }

    @Override
    public boolean generateParams(List<NameValuePair> params) {
        params.add(new BasicNameValuePair("method", "mm.themes.defaultList"));
        return true;
    }

    @Override
    public boolean processResponse(HashMap<String, Object> response) {
        Logger.info(JsonUtils.toJsonString(response));

        // No null check is made, so the response must contain a "themes" map holding a "theme"
        // list.
        Map<String, Object> themesHash = (Map<String, Object>) response.get("themes");
        List<Object> themesArray = (List<Object>) themesHash.get("theme");
        try {
            DataManager.getInstance().beginTransaction();
            for (Object themeHash : themesArray) {
                ParsingHelper.createOrUpdateTheme(mContext, (Map<String, Object>) themeHash);
            }
            // This is reached only after every theme has been written. Any failure skips both the
            // success mark and the broadcast.
            DataManager.getInstance().setTransactionSuccessful();

            // notify..
            Intent i = new Intent("com.quadaro.mindmeister.ThemesDownloaded");
            i.setAction("com.quadaro.mindmeister.ThemesDownloaded");
            // The "command_key" extra lets receivers tell which command produced the broadcast.
            i.putExtra("command_key", getCommandKey());
            mContext.sendBroadcast(i);

        } catch (DataBaseException e) {
            sendError(-20, "error on transaction: " + e.getLocalizedMessage());
            Logger.logException(e);
        } finally {
            // Runs on every path, including exceptions other than DataBaseException, so a
            // transaction is never left open by this method.
            DataManager.getInstance().endTransaction();
        }
        return true;
    }

    @Override
    public boolean processError(SyncError error) {
        Logger.warn("processError for DownloadThemesCommand");

        int errorCode = error.getCode();
        String errorMsg = error.getMessage(mContext);
        // Codes 96, 97, 100 and 112 are logged and forwarded. Code 98 is forwarded only, and 99 is
        // ignored completely. Any other code is logged to Crashlytics but produces no sendError.
        switch (errorCode) {
            case 96:
            case 97:
            case 100:
            case 112:
                exception = new Exception("DownloadThemesCommand@processError.com");
                Crashlytics.getInstance().core.log(Log.ERROR, "DownloadThemesCommand@processError.com"
                        , "ERROR CODE: " + errorCode + ", ERROR MSG: " + errorMsg);
                Crashlytics.getInstance().core.logException(exception);
                sendError(errorCode, errorMsg);
                break;
            case 98:
                sendError(98, errorMsg);
                break;
            case 99:
                break;
            default:
                exception = new Exception("DownloadThemesCommand@processError.com");
                Crashlytics.getInstance().core.log(Log.ERROR, "DownloadThemesCommand@processError.com"
                        , "ERROR CODE: " + errorCode + ", ERROR MSG: " + errorMsg);
                Crashlytics.getInstance().core.logException(exception);
        }
        return true;
    }

    @Override
    public String getCommandKey() {
        return "DownloadThemesCommand";
    }

}
