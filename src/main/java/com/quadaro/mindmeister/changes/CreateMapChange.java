/*
 * Holds an edit that creates a map in a folder, stored under CREATE_MAP_CHANGE and turned into an
 * AddMapCommand by _getCommand.
 */
package com.quadaro.mindmeister.changes;

import com.quadaro.mindmeister.sync.actions.AddMapCommand;
import com.quadaro.mindmeister.sync.actions.Command;

public class CreateMapChange extends Change  {

	private static final long serialVersionUID = 3263094915468459504L;
	/**
	 * Not set by the constructor, so it stays null until setMapID is called.
	 */
	private Long mMapID;
	private Long mFolderID;
	
	public CreateMapChange() {}
	
	public CreateMapChange(long folderID) {
		setFolderID(folderID);
	}
	
	@Override
	protected long _getChangeType() {
		return CREATE_MAP_CHANGE;
	}

	@Override
	public Command _getCommand() {
		return new AddMapCommand(this);
	}

	public void setMapID(long newMapID) {
		mMapID = newMapID;
	}
	
	public Long getMapID() {
		return mMapID;
	}
	
	public Long getFolderID() {
		return mFolderID;
	}

	public void setFolderID(long newFolderID) {
		mFolderID = newFolderID;
	}
	
}
