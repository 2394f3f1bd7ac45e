/*
 * Holds a map ID and the favorite flag for that map, filed under change type 7.
 */
package com.quadaro.mindmeister.changes;

import com.quadaro.mindmeister.sync.actions.Command;

/**
 * Change for toggling the favorite status of a map
 *
 */
public class ToggleMapFavoriteChange extends Change {

    private static final long serialVersionUID = 5661519210971563496L;
    private long mMapID;
    /**
     * The flag is stored as passed in. Nothing in this class inverts it, so it carries the
     * resulting state rather than an instruction to flip.
     */
    private boolean mFavorite;

    public ToggleMapFavoriteChange() {

    }

    public ToggleMapFavoriteChange(long mapID, boolean favorite) {
        setMapID(mapID);
        setFavorite(favorite);
    }

    @Override
    protected long _getChangeType() {
        return 7L;
    }

    @Override
    public Command _getCommand() {
        return null;
    }

    public void setMapID(long mMapID) {
        this.mMapID = mMapID;
    }

    public long getMapID() {
        return mMapID;
    }

    public void setFavorite(boolean mFavorite) {
        this.mFavorite = mFavorite;
    }

    public boolean isFavorite() {
        return mFavorite;
    }


}
