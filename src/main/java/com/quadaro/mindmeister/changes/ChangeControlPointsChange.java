/*
 * Holds one edit to a connector's two control points, given as from and to X/Y pairs together with
 * the connector, its end node IDs and its map. It is stored and rebuilt through the Change JSON
 * path under the CHANGE_CONTROL_POINTS_CHANGE code, and _getCommand passes it to a
 * ChangeControlPointsCommand.
 */
package com.quadaro.mindmeister.changes;

import com.quadaro.mindmeister.sync.actions.ChangeControlPointsCommand;
import com.quadaro.mindmeister.sync.actions.Command;

public class ChangeControlPointsChange extends Change {

	private static final long serialVersionUID = 6807359225911192467L;

    /**
     * All fields are boxed types, so any of them may be null, including after reading JSON that
     * lacks a key.
     */
    private Long mConnectorId;
    private Integer mCpFromX;
    private Integer mCpFromY;
    private Integer mCpToX;
    private Integer mCpToY;
    private Long mFromId;
    private Long mToId;
    private Long mMapId;

    
    public ChangeControlPointsChange(Long id, Integer cpFromX, Integer cpFromY, Integer cpToX, Integer cpToY, Long fromId, Long toId, Long mapId) {
		this.mConnectorId = id;
		this.mCpFromX = cpFromX;
		this.mCpFromY = cpFromY;
		this.mCpToX = cpToX;
		this.mCpToY = cpToY;
		this.mFromId = fromId;
		this.mToId = toId;
		this.mMapId = mapId;
	}
    
    /**
     * ChangeFactory's Jackson reading needs this no-argument constructor and then fills the fields
     * through the setters. Renaming a getter or setter changes the JSON key, so rows written under
     * the old name no longer match.
     */
    public ChangeControlPointsChange() {}

	@Override
	protected long _getChangeType() {
		return CHANGE_CONTROL_POINTS_CHANGE;
	}

	@Override
	public Command _getCommand() {
		return new ChangeControlPointsCommand(this);
	}

	public Long getConnectorId() {
		return mConnectorId;
	}

	public void setConnectorId(Long mConnectorId) {
		this.mConnectorId = mConnectorId;
	}

	public Integer getCpFromX() {
		return mCpFromX;
	}

	public void setCpFromX(Integer mCpFromX) {
		this.mCpFromX = mCpFromX;
	}

	public Integer getCpFromY() {
		return mCpFromY;
	}

	public void setCpFromY(Integer mCpFromY) {
		this.mCpFromY = mCpFromY;
	}

	public Integer getCpToX() {
		return mCpToX;
	}

	public void setCpToX(Integer mCpToX) {
		this.mCpToX = mCpToX;
	}

	public Integer getCpToY() {
		return mCpToY;
	}

	public void setCpToY(Integer mCpToY) {
		this.mCpToY = mCpToY;
	}

	public Long getFromId() {
		return mFromId;
	}

	public void setFromId(Long mFromId) {
		this.mFromId = mFromId;
	}

	public Long getToId() {
		return mToId;
	}

	public void setToId(Long mToId) {
		this.mToId = mToId;
	}

	public Long getMapId() {
		return mMapId;
	}

	public void setMapId(Long mMapId) {
		this.mMapId = mMapId;
	}
    
    
}
