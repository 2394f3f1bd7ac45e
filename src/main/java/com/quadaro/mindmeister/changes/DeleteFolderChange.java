/*
 * Records the deletion of a folder as a Change of type 5, keeping both its local id and its online
 * id; _getCommand wraps it in a DeleteFolderCommand.
 */
package com.quadaro.mindmeister.changes;

import com.quadaro.mindmeister.sync.actions.Command;
import com.quadaro.mindmeister.sync.actions.DeleteFolderCommand;

public class DeleteFolderChange extends Change {

    private static final long serialVersionUID = -4536400528027835668L;
    private Long mFolderID;
    private Long mFolderOnlineID;

    public DeleteFolderChange() {
        super();
    }

    /**
     * folderID must not be null. setFolderID takes a primitive long, so a null argument is unboxed
     * and throws NullPointerException; folderOnlineID may be null.
     */
    public DeleteFolderChange(Long folderID, Long folderOnlineID) {
        super();
        setFolderID(folderID);
        setFolderOnlineID(folderOnlineID);
    }

    @Override
    protected long _getChangeType() {
        return 5L;
    }

    @Override
    public Command _getCommand() {
        return new DeleteFolderCommand(this);
    }

    public Long getFolderID() {
        return mFolderID;
    }

    public void setFolderID(long folderID) {
        mFolderID = folderID;
    }

    public Long getFolderOnlineID() {
        return mFolderOnlineID;
    }

    public void setFolderOnlineID(Long folderOnlineID) {
        this.mFolderOnlineID = folderOnlineID;
    }

}
