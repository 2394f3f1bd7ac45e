/*
 * Holds an edit that switches a map from one theme to another, keeping both the old and the new
 * theme IDs. It travels through the Change JSON storage under CHANGE_MAP_THEME_CHANGE, and
 * _getCommand hands it to a ChangeMapThemeCommand.
 */
package com.quadaro.mindmeister.changes;

import com.quadaro.mindmeister.sync.actions.ChangeMapThemeCommand;
import com.quadaro.mindmeister.sync.actions.Command;

public class ChangeMapThemeChange extends Change{

	private static final long serialVersionUID = -2663133038516908170L;
	private Long mMapID;
	private Long mOldThemeID;
	private Long mNewThemeID;
	
	public ChangeMapThemeChange(){}
	
	/**
	 * The map ID arrives as a primitive and cannot be null, while either theme ID may be.
	 */
	public ChangeMapThemeChange(long mapID, Long oldThemeID, Long newThemeID){
		setMapID(mapID);
		setOldThemeID(oldThemeID);
		setNewThemeID(newThemeID);
	}
	@Override
	protected long _getChangeType() {
		return CHANGE_MAP_THEME_CHANGE;
	}

	@Override
	public Command _getCommand() {
		return new ChangeMapThemeCommand(this);
	}

	public void setMapID(Long mapID) {
		this.mMapID = mapID;
	}
	
	public Long getMapID(){
		return mMapID;
	}
	
	public void setOldThemeID(Long oldThemeID){
		this.mOldThemeID  = oldThemeID;
	}
	
	public Long getOldThemeID(){
		return mOldThemeID;
	}
	
	public void setNewThemeID(Long newThemeID){
		this.mNewThemeID = newThemeID;
	}
	
	public Long getNewThemeID(){
		return mNewThemeID;
	}
	
}
