/*
 * Records a change of a node's icon as a Change of type 13, keeping the node id with the icon
 * before and after; _getCommand wraps it in a ChangeNodeIconCommand.
 */
package com.quadaro.mindmeister.changes;

import com.quadaro.mindmeister.sync.actions.ChangeNodeIconCommand;
import com.quadaro.mindmeister.sync.actions.Command;

public class EditNodeIconsChange extends Change {

	private static final long serialVersionUID = -18016704029611921L;

	private Long mNodeID;
	private String mOldIcon;
	private String mNewIcon;

	public EditNodeIconsChange() {
		super();
	}

	/**
	 * Both icons are strings stored as given, so either may be null. As in the floating change,
	 * the new value is set before the old one.
	 */
	public EditNodeIconsChange(Long nodeID, String oldIcon, String newIcon) {
		super();
		setNodeID(nodeID);
		setNewIcon(newIcon);
		setOldIcon(oldIcon);
	}

	@Override
	protected long _getChangeType() {
		return 13L;
	}

	@Override
	public Command _getCommand() {
		return new ChangeNodeIconCommand(this);
	}

	public void setNodeID(Long nodeID) {
		this.mNodeID = nodeID;
	}

	public Long getNodeID() {
		return mNodeID;
	}

	public void setOldIcon(String oldIcon) {
		this.mOldIcon = oldIcon;
	}

	public String getOldIcon() {
		return mOldIcon;
	}

	public void setNewIcon(String newIcon) {
		this.mNewIcon = newIcon;
	}

	public String getNewIcon() {
		return mNewIcon;
	}
}
