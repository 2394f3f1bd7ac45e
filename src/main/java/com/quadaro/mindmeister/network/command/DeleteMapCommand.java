/*
 * Asks the server to delete a map by its online id with mm.maps.delete and records the outcome on
 * the DeleteMapChange. Success marks the change synced and schedules a map-delete analytics event
 * with the change's creation time. Code 20 is marked synced silently, and codes 96, 97, 100 and
 * 112 are reported without marking. Every other code is reported and marked synced.
 */
package com.quadaro.mindmeister.network.command;

import com.quadaro.mindmeister.network.change.DeleteMapChange;
import com.quadaro.mindmeister.network.model.MMResponse;

import app.analytics.events.MapDeleteEvent;

import androidx.core.util.Pair;

import logging.Logger;

import java.util.HashMap;
import java.util.List;

public class DeleteMapCommand extends Command {

    public static final String CMD_KEY = "DeleteMapCommand";
    private DeleteMapChange mDeleteMapChange;

    public DeleteMapCommand(DeleteMapChange deleteMapChange) {
        this.mDeleteMapChange = deleteMapChange;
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
        // A null online id is sent as the text "null" because of the string concatenation.
        params.add(new Pair<>("map_id", "" + mDeleteMapChange.getMapOnlineID()));
        params.add(new Pair<>("method", "mm.maps.delete"));

        return true;
    }

    @Override
    public boolean processError(MMResponse response) {
        Logger.debug("processError for DeleteMapCommand");
        int errorCode = response.getErrorCode();
        String message = response.getErrorMessage(mContext);

        switch (errorCode) {
            case 20:
                setGlobalChangeSynced(mDeleteMapChange);
                break;

            case 96:
            case 97:
            case 100:
            case 112:
                sendError(errorCode, message);
                sendError(errorCode, message);
                break;

            default:
                sendError(errorCode, message);
                setGlobalChangeSynced(mDeleteMapChange);
        }

        return true;
    }

    @Override
    public boolean processResponse(HashMap<String, Object> data) {
        setGlobalChangeSynced(mDeleteMapChange);
        new MapDeleteEvent().schedule(mDeleteMapChange.getCreatedAtTimestamp());
        return true;
    }
}
