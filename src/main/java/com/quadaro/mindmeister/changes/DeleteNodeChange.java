/*
 * Records the deletion of one node, identified by its id, as a Change of type 10; _getCommand
 * wraps it in a DeleteNodeCommand.
 */
package com.quadaro.mindmeister.changes;

import com.quadaro.mindmeister.sync.actions.Command;
import com.quadaro.mindmeister.sync.actions.DeleteNodeCommand;

public class DeleteNodeChange extends Change {

    private static final long serialVersionUID = -1390029652137033312L;
    private Long mNodeID;

    public DeleteNodeChange() {
        super();
    }

    /**
     * Takes a primitive id, so a change built here always has a non-null mNodeID. It is left null
     * only by the no-argument constructor or by setNodeID(null).
     */
    public DeleteNodeChange(long nodeID) {
        super();
        setNodeID(nodeID);
    }

    @Override
    protected long _getChangeType() {
        return 10L;
    }

    @Override
    public Command _getCommand() {
        return new DeleteNodeCommand(this);
    }

    public void setNodeID(Long nodeID) {
        this.mNodeID = nodeID;
    }

    public Long getNodeID() {
        return mNodeID;
    }

}
