/*
 * Holds an edit that creates a folder with a title under a parent folder. It is stored and rebuilt
 * through the Change JSON path under CREATE_FOLDER_CHGANGE, and _getCommand passes it to an
 * AddFolderCommand.
 */
package com.quadaro.mindmeister.changes;

import com.quadaro.mindmeister.sync.actions.AddFolderCommand;
import com.quadaro.mindmeister.sync.actions.Command;

public class CreateFolderChange extends Change{

	private static final long serialVersionUID = -3844144117950939950L;
	private String mTitle;
	private Long mParentFolderID;
	/**
	 * Not set by the constructor, so it stays null until setFolderID is called.
	 */
	private Long mFolderID;
	
	public CreateFolderChange() {}
	
	public CreateFolderChange(String title, long parentFolderID) {
		mTitle = title;
		mParentFolderID = parentFolderID;
	}

	@Override
	protected long _getChangeType() {
		return CREATE_FOLDER_CHGANGE;
	}

	@Override
	public Command _getCommand() {
		return new AddFolderCommand(this);
	}
	
	protected void setTitle(String title) {
		mTitle = title;
	}
	
	public String getTitle() {
		return mTitle;
	}

	protected void setParentFolderID(long newParentFolderID) {
		mParentFolderID = newParentFolderID;
	}
	
	public Long getParentFolderID() {
		return mParentFolderID;
	}

	public Long getFolderID() {
		return mFolderID;
	}

	public void setFolderID(long folderID) {
		mFolderID = folderID;
	}
	
}
