/*
 * Records moving one node inside a map. It keeps the old and new parent node, a rank for each, and
 * x and y positions, and turns itself into a MoveNodeCommand on request. The fields are plain
 * values, set either all at once by the full constructor or one by one through the setters.
 */
package com.quadaro.mindmeister.changes;

import com.quadaro.mindmeister.sync.actions.Command;
import com.quadaro.mindmeister.sync.actions.MoveNodeCommand;

/**
 * Save Moving a node in the Map
 *
 */
public class MoveNodeChange extends Change {
    private static final long serialVersionUID = -8832630822334254505L;
    private Long mMapID;
    private Long mNodeID;
    private Long mOldParentNodeID;
    private Long mNewParentNodeID;
    private Integer mOldRank;
    private Integer mNewRank;
    /**
     * The position is stored as wrappers, so either coordinate may be null. The full constructor
     * passes x and y through unchanged, including null.
     */
    private Integer mXPos;
    private Integer mYPos;

    public MoveNodeChange() {

    }

    /**
     * Writes the fields directly instead of through the setters. The primitive IDs and ranks are
     * autoboxed, so after this constructor only mXPos and mYPos can be null. The argument order
     * (map, node, parents, ranks, x, y) differs from the field order, which matters when adding
     * arguments.
     */
    public MoveNodeChange(long mapID, long nodeID, long oldParentNodeID, long newParentNodeID, int oldRank, int newRank, Integer x, Integer y) {
        this.mNodeID = nodeID;
        this.mOldParentNodeID = oldParentNodeID;
        this.mNewParentNodeID = newParentNodeID;
        this.mOldRank = oldRank;
        this.mNewRank = newRank;
        this.mXPos = x;
        this.mYPos = y;
        this.mMapID = mapID;
    }

    @Override
    protected long _getChangeType() {
        // Type code 11 for node moves.
        return 11L;
    }

    @Override
    public Command _getCommand() {
        return new MoveNodeCommand(this);
    }

    public Long getMapID() {
        return mMapID;
    }

    public void setMapID(Long mapID) {
        mMapID = mapID;
    }

    public Long getNodeID() {
        return mNodeID;
    }

    public void setNodeID(Long nodeID) {
        mNodeID = nodeID;
    }

    public Long getOldParentNodeID() {
        return mOldParentNodeID;
    }

    public void setOldParentNodeID(Long oldParentNodeID) {
        mOldParentNodeID = oldParentNodeID;
    }

    public Long getNewParentNodeID() {
        return mNewParentNodeID;
    }

    public void setNewParentNodeID(Long newParentNodeID) {
        mNewParentNodeID = newParentNodeID;
    }

    public Integer getOldRank() {
        return mOldRank;
    }

    public void setOldRank(Integer oldRank) {
        mOldRank = oldRank;
    }

    public Integer getNewRank() {
        return mNewRank;
    }

    public void setNewRank(Integer newRank) {
        mNewRank = newRank;
    }

    public void setXPos(Integer xPos) {
        mXPos = xPos;
    }

    public Integer getXPos() {
        return mXPos;
    }

    public void setYPos(Integer yPos) {
        mYPos = yPos;
    }

    public Integer getYPos() {
        return mYPos;
    }


}
