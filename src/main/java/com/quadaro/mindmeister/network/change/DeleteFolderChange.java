/*
 * Describes a pending folder deletion to be synced with the server. It stores the folder's local
 * and online ids, reports the DELETE_FOLDER change type and builds the DeleteFolderCommand that
 * sends the deletion.
 */
package com.quadaro.mindmeister.network.change;

import com.quadaro.mindmeister.network.command.Command;
import com.quadaro.mindmeister.network.command.DeleteFolderCommand;
import com.quadaro.mindmeister.data.model.GlobalChange;

public class DeleteFolderChange extends Change {

    private Long mFolderID;
    private Long mFolderOnlineID;

    @Override
    public long _getChangeType() {
        return GlobalChange.Type.DELETE_FOLDER.getValue();
    }

    @Override
    public Command _getCommand() {
        return new DeleteFolderCommand(this);
    }

    public Long getFolderID() {
        return mFolderID;
    }

    public Long getFolderOnlineID() {
        return mFolderOnlineID;
    }

    /**
     * Takes a primitive long, so the two-argument constructor must receive a non-null id, or
     * unboxing throws NullPointerException.
     */
    public void setFolderID(long folderID) {
        mFolderID = folderID;
    }

    public void setFolderOnlineID(Long mFolderOnlineID) {
        this.mFolderOnlineID = mFolderOnlineID;
    }

    public DeleteFolderChange() {
    }

    public DeleteFolderChange(Long id, Long onlineID) {
        setFolderID(id);
        setFolderOnlineID(onlineID);
    }

}
