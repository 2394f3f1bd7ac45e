/*
 * Records the deletion of a task as a Change of type 24, with the ids of the task, its node and
 * its map; _getCommand wraps it in a DeleteTaskCommand.
 */
package com.quadaro.mindmeister.changes;

import com.quadaro.mindmeister.sync.actions.Command;
import com.quadaro.mindmeister.sync.actions.DeleteTaskCommand;

public class DeleteTaskChange extends Change {

    private static final long serialVersionUID = 9078904247053528145L;
    private Long mTaskID;
    private Long mNodeID;
    private Long mMapID;

    public DeleteTaskChange() {
        super();
    }

    /**
     * All three ids are boxed and stored as given, so null arguments stay null. Nothing here
     * checks that the task belongs to the node or that the node belongs to the map.
     */
    public DeleteTaskChange(Long taskID, Long nodeID, Long mapID) {
        super();
        setTaskID(taskID);
        setNodeID(nodeID);
        setMapID(mapID);
    }

    @Override
    protected long _getChangeType() {
        return 24L;
    }

    @Override
    public Command _getCommand() {
        return new DeleteTaskCommand(this);
    }

    public Long getTaskID() {
        return mTaskID;
    }

    public void setTaskID(Long taskID) {
        this.mTaskID = taskID;
    }

    public Long getNodeID() {
        return mNodeID;
    }

    public void setNodeID(Long nodeID) {
        this.mNodeID = nodeID;
    }

    public Long getMapID() {
        return mMapID;
    }

    public void setMapID(Long mapID) {
        this.mMapID = mapID;
    }

}
