/*
 * Records whether one node, identified by its ID, should be closed or open, and wraps itself in a
 * ToggleNodeClosedCommand when asked for its command.
 */
package com.quadaro.mindmeister.changes;

import com.quadaro.mindmeister.sync.actions.Command;
import com.quadaro.mindmeister.sync.actions.ToggleNodeClosedCommand;

/**
 * Change for opening or closing a node
 *
 */

public class ToggleNodeClosedChange extends Change {
    private static final long serialVersionUID = 5716091448007928901L;
    private long mNodeID;
    /**
     * A primitive boolean, false after the no-argument constructor. As stored, true means closed.
     */
    private boolean mIsClosed;

    public ToggleNodeClosedChange() {
    }

    public ToggleNodeClosedChange(long nodeID, boolean isClosed) {
        setNodeID(nodeID);
        setIsClosed(isClosed);
    }

    @Override
    protected long _getChangeType() {
        // The int literal 19 widens to the long return type.
        return 19;
    }

    @Override
    public Command _getCommand() {
        return new ToggleNodeClosedCommand(this);
    }

    public void setNodeID(long nodeID) {
        mNodeID = nodeID;
    }

    public long getNodeID() {
        return mNodeID;
    }

    public void setIsClosed(boolean isClosed) {
        mIsClosed = isClosed;
    }

    public boolean getIsClosed() {
        return mIsClosed;
    }

}
