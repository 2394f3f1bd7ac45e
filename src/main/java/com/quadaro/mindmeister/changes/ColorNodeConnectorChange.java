/*
 * Holds an edit that sets the colour of a connector between two nodes of a map. It is stored and
 * rebuilt through the Change JSON path under COLOR_NODE_CONNECTOR_CHANGE, and _getCommand passes
 * it to a ColorNodeConnectorCommand.
 */
package com.quadaro.mindmeister.changes;

import com.quadaro.mindmeister.sync.actions.ColorNodeConnectorCommand;
import com.quadaro.mindmeister.sync.actions.Command;

public class ColorNodeConnectorChange extends Change{

	private static final long serialVersionUID = -2387897125449307617L;
	private Long mConnectorID;
	private Long mMapID;
	private Long mFromID;
	private Long mToID;
	/**
	 * A primitive int, unlike the boxed ID fields, so it is 0 rather than null when unset or
	 * absent from the stored JSON.
	 */
	private int mColor;
	
	public ColorNodeConnectorChange() {}
	
	/**
	 * All four IDs are primitives here, so a change built this way has none of them null.
	 */
	public ColorNodeConnectorChange(long connectorID, long mapID, long fromID, long toID, int color){
		mConnectorID = connectorID;
		mMapID = mapID;
		mFromID = fromID;
		mToID = toID;
		mColor = color;
	}
	
	@Override
	protected long _getChangeType() {
		return COLOR_NODE_CONNECTOR_CHANGE;
	}

	@Override
	public Command _getCommand() {
		return new ColorNodeConnectorCommand(this);
	}

	public Long getConnectorID() {
		return mConnectorID;
	}

	public void setConnectorID(Long mNodeConnectorId) {
		this.mConnectorID = mNodeConnectorId;
	}

	public Long getMapID() {
		return mMapID;
	}

	public void setMapID(Long mMapID) {
		this.mMapID = mMapID;
	}

	public Long getFromID() {
		return mFromID;
	}

	public void setFromID(Long mFromID) {
		this.mFromID = mFromID;
	}

	public Long getToID() {
		return mToID;
	}

	public void setToID(Long mToID) {
		this.mToID = mToID;
	}

	public int getColor() {
		return mColor;
	}

	public void setColor(int mColor) {
		this.mColor = mColor;
	}

}
