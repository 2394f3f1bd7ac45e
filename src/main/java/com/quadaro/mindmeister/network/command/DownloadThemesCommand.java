/*
 * Fetches the theme templates from the server and stores each one locally. generateParams sends
 * only the "mm.themes.templates" method. processResponse saves every theme map through
 * MapThemeRepository inside one database transaction. From the transaction's callback it
 * broadcasts "ThemesDownloaded" on success or reports code -20 on failure. processError reports
 * and handles every code, except that 99 is marked handled without any error being sent.
 */
package com.quadaro.mindmeister.network.command;

import android.content.Intent;

import com.quadaro.mindmeister.app.Environment;
import com.quadaro.mindmeister.network.model.MMResponse;
import com.quadaro.mindmeisterkit.repository.MapThemeRepository;

import androidx.core.util.Pair;

import logging.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadThemesCommand extends Command {

    public static final String CMD_KEY = "DownloadThemesCommand";

    /**
     * generates the array with the Querys to send to the server
     */
    @Override
    public boolean generateParams(List<Pair<String, String>> params) {
        params.add(new Pair<>("method", "mm.themes.templates"));
        return true;
    }

    private static final void _________________ExampleResponse______________________() {
    }

    /**
     * Processes the response from the server
     *
     * @param res The HashMap forr the parsed response from the server
     */
    @Override
    public boolean processResponse(HashMap<String, Object> res) {

        // The theme list comes from "theme" inside "themes"; each element is cast to a Map when
        // saved, so an element that is not a map makes the cast throw.
        Map m = (Map) res.get("themes");
        List themeList = (List) m.get("theme");

        // The first lambda runs the saves and the second receives the outcome, where a null
        // exception means success; the broadcast and the error report happen in that callback.
        Environment.Companion.getDatabase().executeTransaction(() -> {
            MapThemeRepository mapThemeRepository = Environment.Companion.getDatabase().getMapThemeRepository();

            Map themeMap;
            for (Object theme : themeList) {
                themeMap = (Map) theme;

                mapThemeRepository.saveFromMap(themeMap);
            }
            }, e -> {
            if (e == null) {
                Intent i = new Intent("com.quadaro.mindmeister.ThemesDownloaded");
                i.setAction("com.quadaro.mindmeister.ThemesDownloaded");
                // The command key travels with the broadcast so receivers can tell which command
                // produced it.
                i.putExtra("command_key", getCommandKey());
                mContext.sendBroadcast(i);
            } else {
                sendError(-20, "error on transaction: " + e.getLocalizedMessage());
                Logger.logException(e);
            }
        });

        // Returns true regardless of the transaction's outcome; a failure is reported only through
        // the callback.
        return true;
    }


    @Override
    public boolean processError(MMResponse error) {
        Logger.debug("processError for DownloadThemesCommand");

        boolean handled = false;
        int errorCode = error.getErrorCode();


        String errorMessage = error.getErrorMessage(mContext);

        switch (errorCode) {
            case 112:
            case 96:
            case 97:
            case 100:
                handled = true;
                sendError(errorCode, errorMessage);
                sendError(errorCode, errorMessage);
                break;

            case 98:
                handled = true;
                sendError(98, errorMessage);
                break;

            // Code 99 counts as handled but sends nothing, unlike every other code.
            case 99:
                handled = true;
                break;
            default:
                sendError(errorCode, errorMessage);
                return true;
        }


        return handled;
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
