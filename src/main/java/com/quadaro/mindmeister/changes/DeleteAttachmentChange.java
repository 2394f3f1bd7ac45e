/*
 * Records the removal of an attachment as a Change of type 30. The attachment is identified by its
 * online id together with the id of the node it belongs to, and _getCommand wraps this object in a
 * DeleteAttachmentCommand.
 */
package com.quadaro.mindmeister.changes;

import com.quadaro.mindmeister.sync.actions.Command;
import com.quadaro.mindmeister.sync.actions.DeleteAttachmentCommand;

public class DeleteAttachmentChange extends Change {

    private static final long serialVersionUID = -3800310543825896516L;
    /**
     * Both ids are boxed, so they are null after the no-argument constructor or when null
     * arguments are passed.
     */
    private Long mAtachmentOnlineID;
    private Long mNodeID;

    public DeleteAttachmentChange() {
        super();
    }

    public DeleteAttachmentChange(Long attachmentOnlineID, Long nodeID) {
        super();
        setAttachmentOnlineID(attachmentOnlineID);
        setNodeID(nodeID);
    }

    @Override
    protected long _getChangeType() {
        return 30L;
    }

    @Override
    public Command _getCommand() {
        return new DeleteAttachmentCommand(this);
    }

    public void setAttachmentOnlineID(Long attachmentOnlineId) {
        this.mAtachmentOnlineID = attachmentOnlineId;
    }

    public Long getAttachmentOnlineID() {
        return mAtachmentOnlineID;
    }
    public void setNodeID(Long nodeId) {
        this.mNodeID = nodeId;
    }
    public Long getNodeID() {
        return mNodeID;
    }

}
