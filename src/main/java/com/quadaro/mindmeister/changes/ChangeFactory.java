/*
 * Turns stored MapChange and GlobalChange rows back into Change objects. A single lazily created
 * instance holds a map from each numeric type code to its Change subclass, filled in the
 * constructor. getMapChange and getGlobalChange look up the class by the row's type code, let
 * Jackson build it from the row's JSON, and then copy the row ID into the result. For example, a
 * row with type code 26 is read into an AddNodeImageChange whose map, node and image fields come
 * from the JSON keys.
 */
package com.quadaro.mindmeister.changes;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.quadaro.mindmeister.db.GlobalChange;
import com.quadaro.mindmeister.db.MapChange;

import java.util.HashMap;

public class ChangeFactory 
{
    public interface Builder 
    {
    	Change createWithDatabaseChange(GlobalChange storedChange);
    }
    
    private static ChangeFactory mFactory;
    /**
     * Maps each type code to its class; because HashMap.put is used, a second registration of the
     * same code replaces the first.
     */
    private HashMap<Long, Class<? extends Change>> mFactories = new HashMap<Long, Class<? extends Change>>();

    /**
     * Registers every code from 0 to 34 declared in Change exactly once. A new Change subclass
     * also needs a line here, or lookups for its code find no class.
     */
    private ChangeFactory() 
    {
    	registerType(Change.RENAME_FOLDER_CHANGE, RenameFolderChange.class);
    	registerType(Change.CREATE_FOLDER_CHGANGE, CreateFolderChange.class);
    	registerType(Change.CREATE_MAP_CHANGE, CreateMapChange.class);
    	registerType(Change.MOVE_FOLDER_CHANGE, MoveFolderChange.class);
    	registerType(Change.MOVE_MAP_CHANGE, MoveMapChange.class);
    	registerType(Change.DELETE_FOLDER_CHGANGE, DeleteFolderChange.class);
    	registerType(Change.DELETE_MAP_CHGANGE, DeleteMapChange.class);
    	registerType(Change.TOGGLE_FAVORITE_CHANGE, ToggleMapFavoriteChange.class);
    	registerType(Change.CREATE_USER_PROFILE_CHGANGE, CreateUserProfileChange.class);
    	registerType(Change.CREATE_NODE_CHANGE, CreateNodeChange.class);
    	registerType(Change.DELETE_NODE_CHANGE, DeleteNodeChange.class);
    	registerType(Change.EDIT_NODE_POSITION_CHANGE, EditNodePositionChange.class);
    	registerType(Change.MOVE_NODE_CHANGE, MoveNodeChange.class);
    	registerType(Change.EDIT_NODE_TITLE_CHANGE, EditNodeTitleChange.class);
    	registerType(Change.EDIT_NODE_ICON_CHANGE, EditNodeIconsChange.class);
    	registerType(Change.EDIT_NODE_STYLE_CHANGE, EditNodeStyleChange.class);
    	registerType(Change.EDIT_NODE_EXTRA_NOTE_CHANGE, EditNodeExtraNoteChange.class);
    	registerType(Change.EDIT_NODE_EXTRA_LINK_CHANGE, EditNodeExtraLinkChange.class);
    	registerType(Change.EDIT_NODE_EXTRA_TASK_CHANGE, EditNodeExtraTaskChange.class);
    	registerType(Change.TOGGLE_NODE_CLOSED_CHANGE, ToggleNodeClosedChange.class);
    	registerType(Change.CREATE_NODE_CONNECTOR_CHGANGE, CreateNodeConnectorChange.class);
    	registerType(Change.DELETE_NODE_CONNECTOR_CHGANGE, DeleteNodeConnectorChange.class);
    	registerType(Change.CHANGE_MAP_THEME_CHANGE, ChangeMapThemeChange.class);
    	registerType(Change.CREATE_TASK_CHANGE, CreateTaskChange.class);
    	registerType(Change.DELETE_TASK_CHANGE, DeleteTaskChange.class);
    	registerType(Change.EDIT_NODE_FLOATING_CHANGE, EditNodeFloatingChange.class);
    	registerType(Change.ADD_NODE_IMAGE_CHANGE, AddNodeImageChange.class);
    	registerType(Change.UPLOAD_NODE_IMAGE_CHANGE, UploadNodeImageChange.class);
    	registerType(Change.SET_PROPERTIES_CHANGE, SetPropertiesChange.class);
    	registerType(Change.DELETE_NODE_IMAGE_CHANGE, DeleteNodeImageChange.class);
    	registerType(Change.DELETE_NODE_ATTACHMENT_CHANGE, DeleteAttachmentChange.class);
    	registerType(Change.UPLOAD_NODE_ATTACHMENT_CHANGE, UploadAttachmentChange.class);
    	registerType(Change.EDIT_NODE_CONNECTOR_LABEL_CHANGE, EditConnectorLabelChange.class);
    	registerType(Change.COLOR_NODE_CONNECTOR_CHANGE, ColorNodeConnectorChange.class);
    	registerType(Change.CHANGE_CONTROL_POINTS_CHANGE, ChangeControlPointsChange.class);
    }

    /**
     * Synchronized so that two threads calling it at once cannot each build their own instance.
     */
    public static synchronized ChangeFactory getInstance() 
    {
        if (mFactory==null) {
            mFactory = new ChangeFactory();
        }
        return mFactory;
    }

    public void registerType(Long type, Class<? extends Change> clazz) 
    {
        mFactories.put(type, clazz);
    }
        
    public Change getMapChange(MapChange databaseChange) throws Exception {
    	
        Long changeType = databaseChange.getChangeType();
        
        // For a code that was never registered, this yields null.
        Class<? extends Change> clazz = mFactories.get(changeType);
        ObjectMapper objectMapper = new ObjectMapper();
        
        // Jackson builds the object with the class's no-argument constructor and fills it through
        // its setters from the JSON keys.
        Change change = objectMapper.readValue(databaseChange.getData(), clazz);
        // The JSON does not carry the row ID, so it is attached here.
        change._setDatabaseChangeID(databaseChange.getId());
        return change;
    }
    
    /**
     * Same steps as getMapChange, applied to a GlobalChange row.
     */
    public Change getGlobalChange(GlobalChange databaseChange) throws Exception {
    	
        Long changeType = databaseChange.getChangeType();
        
        Class<? extends Change> clazz = mFactories.get(changeType);
        ObjectMapper objectMapper = new ObjectMapper();
        
        Change change = objectMapper.readValue(databaseChange.getData(), clazz);
        change._setDatabaseChangeID(databaseChange.getId());
        return change;
    }
}
