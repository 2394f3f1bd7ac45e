/*
 * Records an edit to a node's note as a Change of type 15, keeping the node id together with the
 * note before and after; _getCommand wraps it in a ChangeNodeExtraNoteCommand.
 */
package com.quadaro.mindmeister.changes;

import com.quadaro.mindmeister.sync.actions.ChangeNodeExtraNoteCommand;
import com.quadaro.mindmeister.sync.actions.Command;

public class EditNodeExtraNoteChange extends Change {

	private static final long serialVersionUID = -6078926016117445284L;

	private Long mNodeID;
	private String mOldNote;
	private String mNewNote;

	public EditNodeExtraNoteChange() {
		super();
	}

	/**
	 * Leaves mNewNote null. It can be filled later with setNewNote, or at once by using the
	 * three-argument constructor.
	 */
	public EditNodeExtraNoteChange(Long nodeID, String oldNote) {
		super();
		setNodeID(nodeID);
		setOldNote(oldNote);
	}

	public EditNodeExtraNoteChange(Long nodeID, String oldNote, String newNote) {
		// Delegates first, so the node id and old note are set in one place, and then adds the new
		// note.
		this(nodeID, oldNote);
		setNewNote(newNote);
	}

	@Override
	protected long _getChangeType() {
		return 15L;
	}

	@Override
	public Command _getCommand() {
		return new ChangeNodeExtraNoteCommand(this);
	}

	public void setNodeID(Long nodeID) {
		this.mNodeID = nodeID;
	}

	public Long getNodeID() {
		return mNodeID;
	}

	public void setOldNote(String oldNote) {
		this.mOldNote = oldNote;
	}

	public String getOldNote() {
		return mOldNote;
	}

	public void setNewNote(String newNote) {
		this.mNewNote = newNote;
	}

	public String getNewNote() {
		return mNewNote;
	}
}
