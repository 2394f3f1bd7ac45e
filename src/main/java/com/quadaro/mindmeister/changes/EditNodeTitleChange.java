/*
 * Holds one node's title before and after an edit, plus the node ID, and hands itself to a
 * ChangeNodeTitleCommand when asked for its command.
 */
package com.quadaro.mindmeister.changes;

import com.quadaro.mindmeister.sync.actions.ChangeNodeTitleCommand;
import com.quadaro.mindmeister.sync.actions.Command;

/**
 * Change for editing the title of a node
 *
 */

public class EditNodeTitleChange extends Change {
    private static final long serialVersionUID = -309118904163793855L;
    /**
     * The node ID is a Long, so a change built with the no-argument constructor carries null here
     * until setNodeID is called.
     */
    private Long mNodeID;
    private String mOldTitle;
    private String mNewTitle;

    public EditNodeTitleChange() {
    }

    /**
     * Nothing checks that the titles differ; an unchanged title is stored as given.
     */
    public EditNodeTitleChange(Long nodeID, String oldTitle, String newTitle) {
        setNodeID(nodeID);
        setNewTitle(newTitle);
        setOldTitle(oldTitle);
    }

    @Override
    protected long _getChangeType() {
        return 12L;
    }

    @Override
    public Command _getCommand() {
        return new ChangeNodeTitleCommand(this);
    }

    public void setNodeID(Long nodeID) {
        mNodeID = nodeID;
    }

    public Long getNodeID() {
        return mNodeID;
    }

    public void setOldTitle(String oldTitle) {
        mOldTitle = oldTitle;
    }

    public String getOldTitle() {
        return mOldTitle;
    }

    public void setNewTitle(String newTitle) {
        mNewTitle = newTitle;
    }

    public String getNewTitle() {
        return mNewTitle;
    }

}
