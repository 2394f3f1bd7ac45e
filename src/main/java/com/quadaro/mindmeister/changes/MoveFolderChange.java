/*
 * Records moving one folder from one parent folder to another, keeping both parent IDs so the
 * positions before and after are known. It produces a MoveFolderCommand built around itself.
 */
package com.quadaro.mindmeister.changes;

import com.quadaro.mindmeister.sync.actions.Command;
import com.quadaro.mindmeister.sync.actions.MoveFolderCommand;

/**
 * Change for moving a folder to another position
 *
 */
public class MoveFolderChange extends Change {
    private static final long serialVersionUID = -6604623207335101125L;
    /**
     * These fields are wrapper Longs. They are null after the no-argument constructor and non-null
     * after the three-argument one, whose primitive arguments are autoboxed by the setters.
     */
    private Long mFolderID;
    private Long mOldParentFolderID;
    private Long mNewParentFolderID;

    public MoveFolderChange() {
    }

    public MoveFolderChange(long folderID, long oldParentID, long newParentID) {
        setFolderID(folderID);
        setOldParentFolderID(oldParentID);
        setNewParentFolderID(newParentID);
    }

    @Override
    protected long _getChangeType() {
        // Type code 3, distinct from the other changes in this package.
        return 3L;
    }

    @Override
    public Command _getCommand() {
        return new MoveFolderCommand(this);
    }

    public void setNewParentFolderID(Long mNewParentFolderID) {
        this.mNewParentFolderID = mNewParentFolderID;
    }

    public Long getNewParentFolderID() {
        return mNewParentFolderID;
    }

    public void setOldParentFolderID(Long mOldParentFolderID) {
        this.mOldParentFolderID = mOldParentFolderID;
    }

    public Long getOldParentFolderID() {
        return mOldParentFolderID;
    }

    public void setFolderID(Long mFolderID) {
        this.mFolderID = mFolderID;
    }

    public Long getFolderID() {
        return mFolderID;
    }


}
