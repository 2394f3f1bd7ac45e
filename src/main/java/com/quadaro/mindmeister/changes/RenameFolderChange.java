/*
 * Holds a folder's name before and after a rename, together with the folder ID, and yields a
 * RenameFolderCommand wrapping itself.
 */
package com.quadaro.mindmeister.changes;

import com.quadaro.mindmeister.sync.actions.Command;
import com.quadaro.mindmeister.sync.actions.RenameFolderCommand;

/**
 * RenameFolderChange is responsible to handle all data to the change for changing the name of a folder
 *
 */
public class RenameFolderChange extends Change {
  private static final long serialVersionUID = -1045465116093084853L;
  private String mOldTitle;
  private String mNewTitle;
  /**
   * This is a primitive long, so it reads 0 rather than null until it is set.
   */
  private long mFolderID;

  
  public RenameFolderChange() {
    
  }

  public RenameFolderChange(String oldTitle, String newTitle, long folderID) {
    setOldTitle(oldTitle);
    setNewTitle(newTitle);
    setFolderID(folderID);
  }

  @Override
  protected long _getChangeType() {
    return 1L;
  }
  
  @Override
  public Command _getCommand() {
    return new RenameFolderCommand(this);
  }
  
  public void setOldTitle(String oldTitle){
    mOldTitle = oldTitle;
  }
  
   public String getOldTitle(){
    return mOldTitle;
  }

  public void setNewTitle(String newTitle) {
    this.mNewTitle = newTitle;
  }

  public String getNewTitle(){
    return mNewTitle;
  }

    /**
     * Protected, unlike the title setters. Outside this package and its subclasses, the folder ID
     * can only be given through the constructor.
     */
    protected void setFolderID(long folderID) {
        mFolderID = folderID;
    }

    public long getFolderID() {
        return mFolderID;
    }
}
