/*
 * Records moving one map from one folder to another, holding the map ID and both folder IDs, and
 * supplies a MoveMapCommand built around itself.
 */
package com.quadaro.mindmeister.changes;

import com.quadaro.mindmeister.sync.actions.Command;
import com.quadaro.mindmeister.sync.actions.MoveMapCommand;

/**
 * Move a map in the Folderhirachie of an Account
 *
 */
public class MoveMapChange extends Change {
    /**
     * All three IDs are wrappers and stay null until set. The three-argument constructor boxes its
     * primitive arguments, so it never leaves them null.
     */
    private Long mMapID;
    private Long mOldFolderID;
    private Long mNewFolderID;
    private static final long serialVersionUID = 4166577758894272966L;

    public MoveMapChange() {
    }

    public MoveMapChange(long mapID, long oldFolderID, long newFolderID) {
        setMapID(mapID);
        setOldFolderID(oldFolderID);
        setNewFolderID(newFolderID);
    }

    @Override
    protected long _getChangeType() {
        // Constant code 4 for this kind of change.
        return 4L;
    }

    @Override
    public Command _getCommand() {
        return new MoveMapCommand(this);
    }

    public void setMapID(Long mMapID) {
        this.mMapID = mMapID;
    }

    public Long getMapID() {
        return mMapID;
    }

    public void setNewFolderID(Long mNewFolderID) {
        this.mNewFolderID = mNewFolderID;
    }

    public Long getNewFolderID() {
        return mNewFolderID;
    }

    public void setOldFolderID(Long mOldFolderID) {
        this.mOldFolderID = mOldFolderID;
    }

    public Long getOldFolderID() {
        return mOldFolderID;
    }

}
