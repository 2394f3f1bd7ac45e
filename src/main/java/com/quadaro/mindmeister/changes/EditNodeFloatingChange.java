/*
 * Records a change to a node's floating flag as a Change of type 25, keeping the node id with the
 * flag before and after; _getCommand wraps it in a ChangeNodeFloatingCommand.
 */
package com.quadaro.mindmeister.changes;

import com.quadaro.mindmeister.sync.actions.ChangeNodeFloatingCommand;
import com.quadaro.mindmeister.sync.actions.Command;

public class EditNodeFloatingChange extends Change {

    private static final long serialVersionUID = -4818145881653335648L;

    private Long mNodeID;
    private Boolean mOldFloating, mNewFloating;

    public EditNodeFloatingChange() {
        super();
    }

    /**
     * Sets the new flag before the old one. The two fields are independent, so the order has no
     * effect. Both are boxed Booleans and may be null, and nothing requires the old and new values
     * to differ.
     */
    public EditNodeFloatingChange(Long nodeID, Boolean oldFloating, Boolean newFloating) {
        super();
        setNodeID(nodeID);
        setNewFloating(newFloating);
        setOldFloating(oldFloating);
    }

    @Override
    protected long _getChangeType() {
        return 25L;
    }

    @Override
    public Command _getCommand() {
        return new ChangeNodeFloatingCommand(this);
    }

    public void setNodeID(Long nodeID) {
        this.mNodeID = nodeID;
    }

    public Long getNodeID() {
        return mNodeID;
    }

    public Boolean getOldFloating() {
        return mOldFloating;
    }

    public void setOldFloating(Boolean mOldFloating) {
        this.mOldFloating = mOldFloating;
    }

    public Boolean getNewFloating() {
        return mNewFloating;
    }

    public void setNewFloating(Boolean mNewFloating) {
        this.mNewFloating = mNewFloating;
    }

}
