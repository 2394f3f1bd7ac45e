/*
 * Records an edit to a node's link as a Change of type 16, keeping the node id together with the
 * link before and after; _getCommand wraps it in a ChangeNodeExtraLinkCommand.
 */
package com.quadaro.mindmeister.changes;

import com.quadaro.mindmeister.sync.actions.ChangeNodeExtraLinkCommand;
import com.quadaro.mindmeister.sync.actions.Command;

public class EditNodeExtraLinkChange extends Change {

	private static final long serialVersionUID = -270951973777814285L;

	private Long mNodeID;
	private String mOldLink;
	private String mNewLink;

	public EditNodeExtraLinkChange() {
		super();
	}

	/**
	 * Leaves mNewLink null. It can be filled later with setNewLink, or at once by using the
	 * three-argument constructor.
	 */
	public EditNodeExtraLinkChange(Long nodeID, String oldLink) {
		super();
		setNodeID(nodeID);
		setOldLink(oldLink);
	}

	public EditNodeExtraLinkChange(Long nodeID, String oldLink, String newLink) {
		// Delegates first, so the node id and old link are set in one place, and then adds the new
		// link.
		this(nodeID, oldLink);
		setNewLink(newLink);
	}

	@Override
	protected long _getChangeType() {
		return 16L;
	}

	@Override
	public Command _getCommand() {
		return new ChangeNodeExtraLinkCommand(this);
	}

	public void setNodeID(Long nodeID) {
		this.mNodeID = nodeID;
	}

	public Long getNodeID() {
		return mNodeID;
	}

	public void setOldLink(String oldLink) {
		this.mOldLink = oldLink;
	}

	public String getOldLink() {
		return mOldLink;
	}

	public void setNewLink(String newLink) {
		this.mNewLink = newLink;
	}

	public String getNewLink() {
		return mNewLink;
	}
}
