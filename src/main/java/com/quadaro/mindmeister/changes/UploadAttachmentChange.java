/*
 * Records an attachment upload for one node of one map by keeping only the three IDs. The
 * attachment itself is fetched from the DataManager singleton on demand, and an
 * UploadAttachmentCommand built around this change is returned as its command.
 */
package com.quadaro.mindmeister.changes;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.quadaro.mindmeister.data.DataBaseException;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.Attachment;
import com.quadaro.mindmeister.sync.actions.Command;
import com.quadaro.mindmeister.sync.actions.UploadAttachmentCommand;

/**
 * Uploads an Attachment
 */
public class UploadAttachmentChange extends Change {
    private static final long serialVersionUID = 2201881961028309450L;
    private Long mMapID;
    private Long mNodeID;
    /**
     * Only the ID is kept, not the Attachment, so getAttachment returns whatever the database
     * holds for this ID when it is called.
     */
    private Long mAttachmentID;

    public UploadAttachmentChange() {
    }

    /**
     * Assigns the fields directly. The primitives are boxed, so none is null afterwards.
     */
    public UploadAttachmentChange(long mapID, long nodeID, long attachmentID) {
        this.mMapID = mapID;
        this.mNodeID = nodeID;
        this.mAttachmentID = attachmentID;
    }

    @Override
    protected long _getChangeType() {
        return 31L;
    }

    @Override
    public Command _getCommand() {
        return new UploadAttachmentCommand(this);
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

    public Long getAttachmentID() {
        return mAttachmentID;
    }

    public void setAttachmentID(Long attachmentID) {
        this.mAttachmentID = attachmentID;
    }

    /**
     * Queries the database on every call and can throw DataBaseException. JsonIgnore keeps Jackson
     * serialization from calling it. A null mAttachmentID, left by the no-argument constructor
     * when setAttachmentID is never called, is passed straight to getAttachmentWithID.
     */
    @JsonIgnore
    public Attachment getAttachment() throws DataBaseException {
        return DataManager.getInstance().getAttachmentWithID(mAttachmentID);
    }
}
