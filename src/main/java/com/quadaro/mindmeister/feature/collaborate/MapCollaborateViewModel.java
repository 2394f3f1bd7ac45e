/*
 * Supplies the rows of the collaborate list for one map. Row 0 is a header, the last row is an
 * invite button, and each row in between maps to one entry of rights. loadRights reads the map
 * from DataManager and keeps the display rights for every Right.Type. It runs in the constructor
 * and again whenever the activity refreshes. If loading fails, the error is logged and the
 * previous map and rights stay in place.
 */
package com.quadaro.mindmeister.feature.collaborate;

import com.quadaro.mindmeister.model.datamanager.DataBaseException;
import com.quadaro.mindmeister.model.datamanager.DataManager;
import com.quadaro.mindmeister.model.extensions.MindMap_ExtensionsKt;
import com.quadaro.mindmeisterkit.model.MindMap;
import com.quadaro.mindmeisterkit.model.Right;

import logging.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MapCollaborateViewModel {

    public enum ItemType {
        HEADER,
        PERSON,
        INVITE
    }

    private MindMap map;
    private long mapId;
    /**
     * Starts empty so the counts work before, or without, a successful load.
     */
    private List<Right> rights = new ArrayList<>();

    public MapCollaborateViewModel(long mapId) {
        this.mapId = mapId;
        loadRights();
    }

    /**
     * Shifts past the header row: adapter position 1 becomes rights index 0.
     */
    private int toRightIndex(int position) {
        return position - 1;
    }

    private Right getRightAt(int position) {
        if (map != null && ((position < 0 || position >= rights.size()))) {
            return null;
        }
        return rights.get(position);
    }

    public String getAvatarUrl(int position) {
        Right right = getRightAt(toRightIndex(position));
        if (right == null) {
            return null;
        }
        return right.getAvatarThumb();
    }

    /**
     * Example: with 3 rights, getItemCount is 5, so position 0 is HEADER, 4 is INVITE and 1 to 3
     * are PERSON. With no rights, position 1 is INVITE.
     */
    public ItemType getItemType(int position) {
        if (position == 0) {
            return ItemType.HEADER;
        } else if (position == getItemCount() - 1) {
            return ItemType.INVITE;
        } else {
            return ItemType.PERSON;
        }
    }

    public String getDisplayName(Integer position) {
        Right right = getRightAt(toRightIndex(position));
        if (right == null) {
            // Returns an empty string rather than null when no right is found for the row.
            return "";
        }
        return right.getName();
    }

    public int getItemCount() {
        return rights.size() + 2; // +1 Header +1 Invite button
    }

    public int getRightCount() {
        return rights.size();
    }

    public void loadRights() {
        try {
            map = DataManager.getInstance().getMapWithID(mapId);
            // Passing every Right.Type requests rights of all kinds.
            List<Right.Type> showRights = Arrays.asList(Right.Type.values());
            rights = MindMap_ExtensionsKt.getRightsForDisplay(map, showRights);
        } catch (DataBaseException e) {
            Logger.error(e);
        }
    }

    public boolean hasRights() {
        return rights.size() > 0;
    }
}
