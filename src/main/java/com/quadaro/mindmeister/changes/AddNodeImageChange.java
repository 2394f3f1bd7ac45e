/*
 * Holds the data of one edit that adds an image to a map node, typed by the ADD_NODE_IMAGE_CHANGE
 * code. Change turns the getter values into JSON for a stored row, ChangeFactory rebuilds the
 * object from that JSON through the no-argument constructor and setters, and _getCommand wraps the
 * object in an AddNodeImageCommand.
 */
package com.quadaro.mindmeister.changes;

import com.quadaro.mindmeister.sync.actions.AddNodeImageCommand;
import com.quadaro.mindmeister.sync.actions.Command;

public class AddNodeImageChange extends Change {
	
	private static final long serialVersionUID = 312315752345895094L;
	private Long mMapID;
	private Long mNodeID;
	private Long mImageID;
	private String mImageURL;
	
	public AddNodeImageChange() {}
	
	/**
	 * The map and node IDs arrive as primitives, so they are never null after this constructor,
	 * while the image ID and URL may be.
	 */
	public AddNodeImageChange(long mapID, long nodeID, Long imageID, String imageURL){
		mMapID = mapID;
		mNodeID = nodeID;
		mImageID = imageID;
		setImageURL(imageURL);
	}

	@Override
	protected long _getChangeType() {
		return ADD_NODE_IMAGE_CHANGE;
	}

	@Override
	public Command _getCommand() {
		return new AddNodeImageCommand(this);
	}
	
	//Getters and Setters have to be present for Serialization
	public Long getMapID() {
		return mMapID;
	}

	public void setMapID(Long mMapID) {
		this.mMapID = mMapID;
	}

	public Long getNodeID() {
		return mNodeID;
	}

	public void setNodeID(Long mNodeID) {
		this.mNodeID = mNodeID;
	}

	public Long getImageID() {
		return mImageID;
	}

	public void setImageID(Long mImageID) {
		this.mImageID = mImageID;
	}

	public String getImageURL() {
		return mImageURL;
	}

	public void setImageURL(String mImageURL) {
		this.mImageURL = mImageURL;
	}
}
