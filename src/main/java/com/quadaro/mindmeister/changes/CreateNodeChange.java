/*
 * Holds an edit that creates a node under a parent node in a map, with optional position, icons,
 * note, link, floating flag and rank. It travels through the Change JSON storage under
 * CREATE_NODE_CHANGE, and _getCommand passes it to an AddNodeCommand.
 */
package com.quadaro.mindmeister.changes;

import com.quadaro.mindmeister.sync.actions.AddNodeCommand;
import com.quadaro.mindmeister.sync.actions.Command;

public class CreateNodeChange extends Change{

	private static final long serialVersionUID = -735532803666525830L;
	private Long mMapID;
	private Long mParentNodeID;
	/**
	 * Not set by the constructor, so it stays null until setNodeID is called.
	 */
	private Long mNodeID;
	/**
	 * The constructor leaves this and the remaining fields below null. Each one is set only
	 * through its setter, and a null value is written to the JSON as null.
	 */
	private Integer mXPos;
	private Integer mYPos;
	private String mNodeTitle;
	private String mIcons;
	private String mNote;
	private String mLink;
	private Boolean floating;
	private Integer mRank;

	public CreateNodeChange() {}
	
	/**
	 * Only the map, parent and title are set here. The map and parent IDs arrive as primitives, so
	 * they are never null after this constructor.
	 */
	public CreateNodeChange(long mapID, long parentNodeID, String nodeTitle){
		setMapID(mapID);
		setParentNodeID(parentNodeID);
		setNodeTitle(nodeTitle);
	}

	@Override
	protected long _getChangeType() {
		return CREATE_NODE_CHANGE;
	}
	
	@Override
	public Command _getCommand() {
		return new AddNodeCommand(this);
	}
	
	public void setMapID(long mapID){
		mMapID = mapID;
	}
	
	public Long getMapID(){
		return mMapID;
	}
	
	public void setNodeID(Long id){
		mNodeID = id;
	}
	
	public Long getNodeID(){
		return mNodeID;
	}
	
	public void setParentNodeID(Long id){
		mParentNodeID = id;
	}
	
	public Long getParentNodeID(){
		return mParentNodeID;
	}
	
	public void setXPos(Integer x){
		mXPos = x;
	}
	
	public Integer getXPos(){
		return mXPos;
	}
	
	public void setYPos(Integer y){
		mYPos = y;
	}
	
	public Integer getYPos(){
		return mYPos;
	}
	
	public void setNodeTitle(String title){
		mNodeTitle = title;
	}
	
	public String getNodeTitle(){
		return mNodeTitle;
	}
	
	public void setIcons(String icons){
		mIcons = icons;
	}
	
	public String getIcons(){
		return mIcons;
	}
	
	public void setNote(String note){
		mNote = note;
	}
	
	public String getNote(){
		return mNote;
	}
	
	public void setLink(String link){
		mLink = link;
	}
	
	public String getLink(){
		return mLink;
	}

	public Boolean getFloating() {
		return floating;
	}

	public void setFloating(Boolean floating) {
		this.floating = floating;
	}

	public Integer getRank() {
		return mRank;
	}

	public void setRank(Integer rank) {
		this.mRank = rank;
	}
	
	
}
