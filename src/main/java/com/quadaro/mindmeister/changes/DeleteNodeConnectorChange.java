/*
 * Records the deletion of a connector between two nodes as a Change of type 21. It keeps the
 * connector id and the ids of the start and end nodes, and _getCommand wraps it in a
 * DeleteNodeConnectorCommand.
 */
package com.quadaro.mindmeister.changes;

import com.quadaro.mindmeister.sync.actions.Command;
import com.quadaro.mindmeister.sync.actions.DeleteNodeConnectorCommand;

public class DeleteNodeConnectorChange extends Change {

    private static final long serialVersionUID = -2379844547370353800L;
    private Long mNodeConnectorID;
    private Long mStartNodeID;
    private Long mEndNodeID;

    public DeleteNodeConnectorChange() {
        super();
    }

    /**
     * All three ids arrive as primitives and are autoboxed by the setters, so this constructor
     * never leaves them null. The no-argument constructor leaves all three null until the setters
     * are called.
     */
    public DeleteNodeConnectorChange(long nodeConnectorID, long startnodeID,
                                     long endnodeID) {
        super();
        setNodeConnectorID(nodeConnectorID);
        setStartNodeID(startnodeID);
        setEndNodeID(endnodeID);
    }

    @Override
    protected long _getChangeType() {
        return 21L;
    }

    @Override
    public Command _getCommand() {
        return new DeleteNodeConnectorCommand(this);
    }

    public Long getNodeConnectorID() {
        return mNodeConnectorID;
    }

    public void setNodeConnectorID(Long nodeConnectorID) {
        this.mNodeConnectorID = nodeConnectorID;
    }

    public void setStartNodeID(Long startNodeID) {
        this.mStartNodeID = startNodeID;
    }

    public Long getStartNodeID() {
        return mStartNodeID;
    }

    public void setEndNodeID(Long endNodeID) {
        this.mEndNodeID = endNodeID;
    }

    public Long getEndNodeID() {
        return mEndNodeID;
    }

}
