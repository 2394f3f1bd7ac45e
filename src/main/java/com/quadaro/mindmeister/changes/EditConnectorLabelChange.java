/*
 * Records a new label on a connector as a Change of type 32. It keeps the connector id, the map id
 * and the from and to node ids, and _getCommand wraps it in an EditConnectorLabelCommand. Only the
 * new label is kept, not the previous one.
 */
package com.quadaro.mindmeister.changes;

import com.quadaro.mindmeister.sync.actions.Command;
import com.quadaro.mindmeister.sync.actions.EditConnectorLabelCommand;

public class EditConnectorLabelChange extends Change {
	private static final long serialVersionUID = -1854087332800982235L;

	private Long mConnectorID;
	private Long mMapID, mFromID, mToID;
	private String mLabel;

	public EditConnectorLabelChange() {
		super();
	}

	/**
	 * Assigns the fields directly instead of calling the setters. The four long ids are autoboxed,
	 * so they are never null after this constructor, while label is stored as given and may be
	 * null.
	 */
	public EditConnectorLabelChange(long connectorID, long mapID, long fromID, long toID, String label) {
		super();
		this.mConnectorID = connectorID;
		this.mMapID = mapID;
		this.mFromID = fromID;
		this.mToID = toID;
		this.mLabel = label;
	}

	@Override
	protected long _getChangeType() {
		return 32L;
	}

	@Override
	public Command _getCommand() {
		return new EditConnectorLabelCommand(this);
	}

	public Long getConnectorID() {
		return mConnectorID;
	}

	public void setConnectorID(Long connectorID) {
		this.mConnectorID = connectorID;
	}

	public Long getMapID() {
		return mMapID;
	}

	public void setMapID(Long mapID) {
		this.mMapID = mapID;
	}

	public Long getFromID() {
		return mFromID;
	}

	public void setFromID(Long fromID) {
		this.mFromID = fromID;
	}

	public Long getToID() {
		return mToID;
	}

	public void setToID(Long toID) {
		this.mToID = toID;
	}

	public String getLabel() {
		return mLabel;
	}

	public void setLabel(String label) {
		this.mLabel = label;
	}
}
