package com.quadaro.mindmeister.changes;

import com.quadaro.mindmeister.db.MindMap;
import com.quadaro.mindmeister.db.Node;
import com.quadaro.mindmeister.sync.actions.ChangeNodePositionCommand;
import com.quadaro.mindmeister.sync.actions.Command;

/**
 * Records moving a node within a map, keeping the node's coordinates before and after the move.
 */
public class EditNodePositionChange extends Change {

	private static final long serialVersionUID = -5792901265518282904L;

	private Long mNodeID;
	private Long mMapID;
	private Integer mOldX, mOldY;
	private Integer mNewX, mNewY;

	public EditNodePositionChange() {
		super();
	}

	/**
	 * map and node must not be null. The old coordinates are read from the node as it is now, so
	 * build this before the node's own position is updated.
	 */
	public EditNodePositionChange(MindMap map, Node node, int newX, int newY) {
		super();
		setMapID(map.getId());
		setNodeID(node.getId());

		setOldX(node.getX());
		setOldY(node.getY());
		setNewX(newX);
		setNewY(newY);
	}

	@Override
	protected long _getChangeType() {
		return 18L;
	}

	@Override
	public Command _getCommand() {
		return new ChangeNodePositionCommand(this);
	}

	public Long getMapID() {
		return mMapID;
	}

	public void setMapID(Long mapID) {
		this.mMapID = mapID;
	}

	public void setNodeID(Long nodeID) {
		this.mNodeID = nodeID;
	}

	public Long getNodeID() {
		return mNodeID;
	}

	/**
	 * Nodes shall get default values of X and Y of zero, if they contain no values in the database
	 * 
	 * @param oldY local y coordinate of the node
	 */
	public void setOldY(Integer oldY) {
		if (oldY == null) {
			this.mOldY = 0;
		} else {
			this.mOldY = oldY;
		}
	}

	/**
	 * Unboxes mOldY, which setOldY never leaves null. Once setOldY has run, this returns 0 instead
	 * of throwing.
	 */
	public int getOldY() {
		return mOldY;
	}

	/**
	 * Nodes shall get default values of X and Y of zero, if they contain no values in the database
	 * 
	 * @param oldX local x coordinate of the node
	 */
	public void setOldX(Integer oldX) {
		if (oldX == null) {
			this.mOldX = 0;
		} else {
			this.mOldX = oldX;
		}
	}

	public int getOldX() {
		return mOldX;
	}

	public void setNewX(Integer newX) {
		this.mNewX = newX;
	}

	public int getNewX() {
		return mNewX;
	}

	/**
	 * Takes a primitive int, unlike setNewX, so mNewY is never null after this call.
	 */
	public void setNewY(int newY) {
		this.mNewY = newY;
	}

	public int getNewY() {
		return mNewY;
	}
}
