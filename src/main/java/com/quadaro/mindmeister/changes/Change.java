/*
 * Base type for recorded edits that are stored as JSON rows and later turned back into objects. A
 * subclass supplies its numeric type code and its Command. createDatabaseMapChange or
 * createDatabaseGlobalChange serializes the subclass's getter properties with Jackson and packs
 * the JSON, the code and a creation time into a new unsynced MapChange or GlobalChange row.
 * ChangeFactory reverses this by the stored code and then calls _setDatabaseChangeID with the
 * row's ID.
 */
package com.quadaro.mindmeister.changes;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.quadaro.mindmeister.db.GlobalChange;
import com.quadaro.mindmeister.db.MapChange;
import com.quadaro.mindmeister.db.MindMap;
import com.quadaro.mindmeister.sync.actions.Command;
import com.quadaro.mindmeister.utils.Logger;

import java.io.Serializable;
import java.io.StringWriter;
import java.util.Date;

public abstract class Change implements Serializable{

	private static final long serialVersionUID = 5091050861358495356L;
	
	/**
	 * Type codes stored with each row and looked up by ChangeFactory, so each value must stay
	 * unique and unchanged: altering one would make existing rows rebuild as a different class.
	 */
	protected static final long CREATE_FOLDER_CHGANGE           = 0L;
	protected static final long RENAME_FOLDER_CHANGE			= 1L;
	protected static final long CREATE_MAP_CHANGE				= 2L;
	protected static final long MOVE_FOLDER_CHANGE				= 3L;
	protected static final long MOVE_MAP_CHANGE					= 4L;
	protected static final long DELETE_FOLDER_CHGANGE           = 5L;
	protected static final long DELETE_MAP_CHGANGE				= 6L;
	protected static final long TOGGLE_FAVORITE_CHANGE			= 7L;
	protected static final long CREATE_USER_PROFILE_CHGANGE		= 8L;
	protected static final long CREATE_NODE_CHANGE				= 9L;
	protected static final long DELETE_NODE_CHANGE				= 10L;
	protected static final long MOVE_NODE_CHANGE				= 11L;
	protected static final long EDIT_NODE_TITLE_CHANGE			= 12L;
	protected static final long EDIT_NODE_ICON_CHANGE			= 13L;
	protected static final long EDIT_NODE_STYLE_CHANGE			= 14L;
	protected static final long EDIT_NODE_EXTRA_NOTE_CHANGE		= 15L;
	protected static final long EDIT_NODE_EXTRA_LINK_CHANGE		= 16L;
	protected static final long EDIT_NODE_EXTRA_TASK_CHANGE		= 17L;
	protected static final long EDIT_NODE_POSITION_CHANGE		= 18L;
	protected static final long TOGGLE_NODE_CLOSED_CHANGE		= 19L;
	protected static final long CREATE_NODE_CONNECTOR_CHGANGE   = 20L;
	protected static final long DELETE_NODE_CONNECTOR_CHGANGE	= 21L;
	protected static final long CHANGE_MAP_THEME_CHANGE 		= 22L;
	protected static final long CREATE_TASK_CHANGE 				= 23L;
	protected static final long DELETE_TASK_CHANGE 				= 24L;
	protected static final long EDIT_NODE_FLOATING_CHANGE 		= 25L;
	protected static final long ADD_NODE_IMAGE_CHANGE 			= 26L;
	protected static final long UPLOAD_NODE_IMAGE_CHANGE 		= 27L;
	protected static final long SET_PROPERTIES_CHANGE 			= 28L;
	protected static final long DELETE_NODE_IMAGE_CHANGE 		= 29L;
	protected static final long DELETE_NODE_ATTACHMENT_CHANGE 	= 30L;
	protected static final long UPLOAD_NODE_ATTACHMENT_CHANGE 	= 31L;
	protected static final long EDIT_NODE_CONNECTOR_LABEL_CHANGE= 32L;
	protected static final long COLOR_NODE_CONNECTOR_CHANGE 	= 33L;
	protected static final long CHANGE_CONTROL_POINTS_CHANGE 	= 34L;
	
	/**
	 * ID of the database row this change was read from. Its accessors start with an underscore, so
	 * Jackson does not treat them as a property and the ID stays out of the JSON; ChangeFactory
	 * sets it after reading the row.
	 */
	private Long mDatabaseChangeID;
	
	/**
	 * Serializes this object with a fresh default ObjectMapper, so the JSON holds one key per
	 * public getter of the concrete subclass, and wraps it in a new MapChange tied to the given
	 * map. Jackson failures propagate as the declared Exception, and the method itself does not
	 * save the row.
	 */
	public MapChange createDatabaseMapChange(MindMap map) throws Exception{
		ObjectMapper mapper = new ObjectMapper();
		StringWriter stringWriter = new StringWriter();
		mapper.writeValue(stringWriter, this);
		String changeJSON = stringWriter.toString();
		
		MapChange mapChange = new MapChange();
		mapChange.setChangeType(_getChangeType());
		mapChange.setData(changeJSON);
		mapChange.setMap(map);
		// New rows start unsynced and stamped with the current time.
		mapChange.setIsSynced(false);
		mapChange.setCreationDate(new Date());
		
		return mapChange;
	}
	
	/**
	 * Same serialization as for map changes, but the row is not tied to a map and the JSON is also
	 * passed to Logger.log.
	 */
	public GlobalChange createDatabaseGlobalChange() throws Exception{
		ObjectMapper mapper = new ObjectMapper();
		StringWriter stringWriter = new StringWriter();
		mapper.writeValue(stringWriter, this);
		String changeJSON = stringWriter.toString();
		Logger.log("data of change: " + changeJSON);
		GlobalChange globalChange = new GlobalChange();
		globalChange.setChangeType(_getChangeType());
		globalChange.setData(changeJSON);
		globalChange.setIsSynced(false);
		globalChange.setCreationDate(new Date());
		
		return globalChange;
	}
	
	/**
	 * Code from the constants above that is written into the row and used by ChangeFactory to
	 * choose the class when reading it back.
	 */
	protected abstract long _getChangeType();
	
	public abstract Command _getCommand();
	
	public void _setDatabaseChangeID(Long databaseChangeID) {
		mDatabaseChangeID = databaseChangeID;
	}
	
	public Long _getDatabaseChangeID() {
		return mDatabaseChangeID;
	}
	
}
