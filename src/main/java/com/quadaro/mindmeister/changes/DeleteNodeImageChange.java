/*
 * Records the removal of a node's image as a Change of type 29, keyed by map id and node id;
 * _getCommand wraps it in a DeleteNodeImageCommand.
 */
package com.quadaro.mindmeister.changes;

import com.quadaro.mindmeister.sync.actions.Command;
import com.quadaro.mindmeister.sync.actions.DeleteNodeImageCommand;

public class DeleteNodeImageChange extends Change {

    private static final long serialVersionUID = 2949487793352233137L;
    private Long mNodeID, mMapID;

    public DeleteNodeImageChange() {
        super();
    }

    /**
     * Takes the map id first and then the node id, the reverse of the order in which the fields
     * are declared. Both are primitives, so neither field is null after this constructor.
     */
    public DeleteNodeImageChange(long mapId, long nodeID) {
        super();
        setMapID(mapId);
        setNodeID(nodeID);
    }

    @Override
    protected long _getChangeType() {
        return 29L;
    }

    @Override
    public Command _getCommand() {
        return new DeleteNodeImageCommand(this);
    }

    public void setNodeID(Long nodeID) {
        this.mNodeID = nodeID;
    }

    public Long getNodeID() {
        return mNodeID;
    }

    public Long getMapID() {
        return mMapID;
    }

    public void setMapID(Long mapID) {
        this.mMapID = mapID;
    }

}
